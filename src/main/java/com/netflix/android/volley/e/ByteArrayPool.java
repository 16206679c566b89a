/*
 * Keeps a bounded pool of reusable byte arrays in two lists: one in return order for eviction, one
 * sorted by length for lookup. returnBuf adds to both and trims the oldest until the byte total
 * fits the limit, while getBuf removes the smallest fitting array. Every method locks the pool, so
 * both lists and currentSize stay consistent.
 */
package com.netflix.android.volley.e;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public final class ByteArrayPool {
    private static Comparator<byte[]> SIZE_COMPARATOR;
    private List<byte[]> bufferByLastUse;
    private List<byte[]> bufferBySize;
    private int currentSize;
    private final int sizeLimit;

    static {
        SIZE_COMPARATOR = new Comparator<byte[]>() {
            public int compareBytes(byte[] lhs, byte[] rhs) {
                // Orders arrays by ascending length; lengths are non-negative, so the difference
                // cannot overflow.
                return lhs.length - rhs.length;
            }

            @Override
            public int compare(byte[] lhs, byte[] rhs) {
                return compareBytes(lhs, rhs);
            }
        };
    }

    public ByteArrayPool(int sizeLimit) {
        super();
        this.bufferByLastUse = new LinkedList<>();
        this.bufferBySize = new ArrayList<>(64);
        this.currentSize = 0;
        this.sizeLimit = sizeLimit;
    }

    private synchronized void trim() {
        // Evicts from the head of bufferByLastUse, the earliest returned array, until the total
        // fits.
        while(this.currentSize > this.sizeLimit) {
            byte[] buffer = this.bufferByLastUse.remove(0);
            this.bufferBySize.remove(buffer);
            this.currentSize -= buffer.length;
        }
    }

    public final synchronized void returnBuf(byte[] buf) {
        if(buf != null) {
            // An array longer than the whole limit could never fit, so it is dropped.
            if(buf.length > this.sizeLimit) {
                return;
            }
            this.bufferByLastUse.add(buf);
            // keep bufferBySize sorted by length
            int index = Collections.binarySearch(this.bufferBySize, buf, ByteArrayPool.SIZE_COMPARATOR);
            if(index < 0) {
                // A miss returns minus the insertion point minus one, so -3 becomes index 2.
                index = -index - 1;
            }

            this.bufferBySize.add(index, buf);
            this.currentSize += buf.length;
            this.trim();
        }
    }

    public final synchronized byte[] getBuf(int len) {
        byte[] buffer;
        int index;
        for(index = 0; index < this.bufferBySize.size(); ++index) {
            buffer = this.bufferBySize.get(index);
            // The list is ascending, so the first match is the smallest long enough array,
            // possibly longer than len.
            if(buffer.length >= len) {
                this.currentSize -= buffer.length;
                this.bufferBySize.remove(index);
                this.bufferByLastUse.remove(buffer);
                return buffer;
            }
        }

        // A fresh array adds nothing to currentSize until it is returned.
        return new byte[len];
    }
}
