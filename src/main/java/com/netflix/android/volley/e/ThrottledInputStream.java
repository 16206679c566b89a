/*
 * Wraps an InputStream so that reads into a whole buffer are slowed to a byte rate shared by the
 * whole process, while single-byte, offset, and skip reads pass straight through. All instances
 * share the static limit and counters under one lock, so the limit caps the combined rate of
 * read(byte[]) calls across streams. wrap returns the original stream while throttling is off, so
 * setMaxBytesPerSecond must run first.
 */
package com.netflix.android.volley.e;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public final class ThrottledInputStream extends InputStream {
    private static long maxBytesPerSecond = -1;

    private static long thresholdBytes = -25 / TimeUnit.SECONDS.toMillis(1);
    private static long bytesSinceCheck = 0;
    private static long windowStartMillis = 0;

    private final InputStream wrapped;
    private static final Object lock = new Object();
    private static long lastResetMillis = 0;
    private static long bytesSinceReset = 0;

    private ThrottledInputStream(InputStream wrapped) {
        this.wrapped = wrapped;
    }

    public static InputStream wrap(InputStream wrappedInputStream) {
        if (maxBytesPerSecond == -1) return wrappedInputStream;
        return new ThrottledInputStream(wrappedInputStream);
    }

    // The limit is given in bits per second; -1 disables throttling.
    public static void setMaxBytesPerSecond(long maxBits) {
        // Converts bits to bytes and sets the allowance per 25 ms slice, at least 1 byte; e.g.
        // 8,000,000 bits gives 1,000,000 bytes per second and a 25,000-byte slice.
        if (maxBits != -1) {
            maxBytesPerSecond = maxBits / 8;
            thresholdBytes = Math.max(1, maxBytesPerSecond * 25 / TimeUnit.SECONDS.toMillis(1));
        } else {
            maxBytesPerSecond = -1;
        }
    }

    @Override public int available() throws IOException {
        return wrapped.available();
    }

    @Override public void close() throws IOException {
        wrapped.close();
    }

    @Override public synchronized void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override public int read() throws IOException {
        return wrapped.read();
    }

    @Override public int read(byte[] buffer) throws IOException {
        int bytesRead = wrapped.read(buffer);

        // End of stream is returned without touching the shared counters.
        if (bytesRead < 0) return bytesRead;
        if (maxBytesPerSecond == -1) return bytesRead;

        // Sleeps once the bytes read in a 25 ms slice exceed the allowed rate,
        // unless the rate measured over the last second is still within the limit.
        synchronized (lock) {
            long now = System.currentTimeMillis();
            bytesSinceReset += bytesRead;
            bytesSinceCheck += bytesRead;
            if (windowStartMillis == 0) {
                windowStartMillis = now;
            }

            if (bytesSinceCheck > thresholdBytes) {
                Object[] formatArgs = { bytesSinceCheck, thresholdBytes };

                now = System.currentTimeMillis();
                long timeSinceOn = now - windowStartMillis;

                // The time these bytes should have taken at the allowed rate, e.g. 50,000 bytes
                // against a 25,000-byte slice is 50 ms; if only 20 ms have passed since the slice
                // began, the thread sleeps 30 ms.
                long expectedTime = (bytesSinceCheck * 25 / thresholdBytes);
                long timeToNap = expectedTime - timeSinceOn;

                // The sleep is cancelled when bytes since the last one-second reset, divided by
                // elapsed time, are within the limit; the elapsed-time check keeps the division
                // away from zero.
                if (now - lastResetMillis > 0 && bytesSinceReset > 0) {
                    long bytesPerSecond = bytesSinceReset * 1000 / (now - lastResetMillis);
                    if (bytesPerSecond <= maxBytesPerSecond) {
                        timeToNap = 0;
                    }
                }
                formatArgs = new Object[] { timeSinceOn, expectedTime };
                try {
                    formatArgs = new Object[] { timeToNap };
                    // Sleeping while holding lock also stalls other threads reading throttled
                    // streams until the nap ends.
                    if (timeToNap > 0) Thread.sleep(timeToNap);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag so callers can still see the interruption.
                    Thread.currentThread().interrupt();
                }
                // Starts a fresh slice; a windowStartMillis of 0 makes the next read stamp a new
                // start time.
                bytesSinceCheck = 0;
                windowStartMillis = 0;
            }

            now = System.currentTimeMillis();
            // About once a second the rate counter restarts, so the check above measures only
            // recent traffic.
            if (now - lastResetMillis >= 1000) {
              lastResetMillis = now;
              bytesSinceReset = 0;
            }
        }

        return bytesRead;
    }

    @Override public int read(byte[] buffer, int offset, int length) throws IOException {
        return wrapped.read(buffer, offset, length);
    }

    @Override public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override public long skip(long byteCount) throws IOException {
        return wrapped.skip(byteCount);
    }

    @Override public String toString() {
        return wrapped.toString();
    }
}
