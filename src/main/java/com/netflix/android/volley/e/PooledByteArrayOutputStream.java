/*
 * Extends ByteArrayOutputStream so its backing array is borrowed from a ByteArrayPool and handed
 * back. Each write first makes room: growing takes a larger pooled array, copies the written bytes
 * and returns the old one. close gives the final array back.
 */
package com.netflix.android.volley.e;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        super();
        this.pool = pool;
        // Borrows at least 256 bytes.
        this.buf = this.pool.getBuf(Math.max(size, 256));
    }

    private void ensureCapacity(int bytes) {
        if(this.count + bytes <= this.buf.length) {
            return;
        }

        // Asks for double the need, so count 300 plus 100 bytes requests 800, which spaces out
        // later grows.
        byte[] newBuf = this.pool.getBuf((this.count + bytes) * 2);
        System.arraycopy(this.buf, 0, newBuf, 0, this.count);
        this.pool.returnBuf(this.buf);
        this.buf = newBuf;
    }

    public final void close() throws IOException {
        this.pool.returnBuf(this.buf);
        // Clears buf so the stream holds no reference to the returned array.
        this.buf = null;
        super.close();
    }

    public final void finalize() {
        this.pool.returnBuf(this.buf);
    }

    public final synchronized void write(int oneByte) {
        this.ensureCapacity(1);
        super.write(oneByte);
    }

    public final synchronized void write(byte[] buffer, int offset, int len) {
        this.ensureCapacity(len);
        super.write(buffer, offset, len);
    }
}
