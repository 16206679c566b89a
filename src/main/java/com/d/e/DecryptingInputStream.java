/*
 * Wraps a stream and yields its content decrypted in 8-byte blocks. fillBuffer keeps one byte of
 * lookahead, reads the rest of a block, runs decryptBlock on it and sets how many bytes read, skip
 * and available may hand out. A lookahead of -1 marks the current block as the last, and that
 * block's final byte gives the padding to drop. decryptBlock undoes the round function with four
 * key words fixed in the constructor and, in mode 3, xors each block with the previous ciphertext.
 * Mark and reset are unsupported.
 */
package com.d.e;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DecryptingInputStream extends FilterInputStream {
    /**
     * The expression is 40503 before the short cast, which wraps it to -25033, and that negative
     * value enters every round sum.
     */
    private static final short DELTA = (short) ((Math.sqrt(5.0) - 1.0) * Math.pow(2.0, 15.0));
    /**
     * Integer.MAX_VALUE marks that no lookahead byte has been read yet; in.read() only returns -1
     * to 255, so the two can't clash.
     */
    private int nextByte = Integer.MAX_VALUE;

    private int key0;
    private int key1;
    private int key2;
    private int key3;

    private byte[] block = new byte[8];
    private byte[] iv = new byte[8];
    private byte[] previousBlock = new byte[8];
    /**
     * Both start at 8, so the first fillBuffer call loads a block.
     */
    private int bufferPos= 8;
    private int bufferLimit = 8;
    private int rounds;
    private int mode;

    public DecryptingInputStream(InputStream is, int[] key, int mixKey, byte[] iv, int rounds, int mode) throws IOException {
        super(is);
        // Clamped to 5..16, so 32 becomes 16 and 0 becomes 5.
        this.rounds = Math.min(Math.max(rounds, 5), 16);
        this.mode = mode;
        if (mode == 3) {
            System.arraycopy(iv, 0, this.iv, 0, 8);
        }
        // Masking keeps key[1]'s sign bit from spreading into the high word, and key[0] becomes
        // the top 32 bits.
        long combined = (key[0] & 4294967295L) << 32 |
                (key[1] & 4294967295L);
        // (int) combined takes the low word and combined >> 32 the high word; DELTA * shifted is
        // computed in long arithmetic.
        if (mixKey == 0) {
            this.key0 = (int) combined;
            long shifted = combined >> 3;
            this.key1 = (int) (DELTA * shifted >> 32);
            this.key2 = (int) (combined >> 32);
            this.key3 = (int) (shifted + DELTA);
        } else {
            this.key0 = (int) combined;
            this.key1 = ((int) combined) * mixKey;
            this.key2 = ((int) combined) ^ mixKey;
            this.key3 = (int) (combined >> 32);
        }
    }

    public final int read() throws IOException {
        fillBuffer();
        if (bufferPos < bufferLimit) {
            return block[bufferPos++] & 255;
        } else {
            return -1;
        }
    }

    public final int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int limit = byteOffset + byteCount;
        for (int i = byteOffset; i < limit; i++) {
            fillBuffer();
            if (bufferPos < bufferLimit) {
                buffer[i] = block[bufferPos++];
            } else {
                // Returns -1 only if nothing was copied, and otherwise the count copied, which is
                // i - byteOffset: with offset 2, stopping at i 5 gives 3.
                if (i == byteOffset) {
                    return -1;
                } else {
                    return byteCount - (limit - i);
                }
            }
        }
        return byteCount;
    }

    public final long skip(long numBytes) throws IOException {
        long skipped = 0;
        while (skipped < numBytes) {
            if (read() != -1) {
                skipped++;
            } else {
                return skipped;
            }
        }
        return skipped;
    }

    public final int available() throws IOException {
        // This call may block while it reads the next block, and the result counts only the bytes
        // left in the current block.
        fillBuffer();
        return bufferLimit - bufferPos;
    }

    public final boolean markSupported() {
        return false;
    }

    private void decryptBlock() {
        if (mode == 3) {
            System.arraycopy(block, 0, previousBlock, 0, block.length);
        }
        int vector0 = (block[0] & 0xff) << 24 |
                (block[1] & 0xff) << 16 |
                (block[2] & 0xff) << 8 |
                (block[3] & 0xff);
        int vector1 = (block[4] & 0xff) << 24 |
                (block[5] & 0xff) << 16 |
                (block[6] & 0xff) << 8 |
                (block[7] & 0xff);
        // TEA-style rounds run backwards, the round sum counting down
        for (int round = 0; round < rounds; round++) {
            // Because + binds before ^, each line xors three sums. vector1 is undone first and
            // vector0 then uses its new value, and the round sum falls from rounds*DELTA down to
            // DELTA.
            vector1 -= (rounds - round) * DELTA + vector0 ^ (vector0 << 4) + key2 ^ (vector0 >>> 5) + key3;
            vector0 -= (vector1 << 4) + key0 ^ DELTA * (rounds - round) + vector1 ^ (vector1 >>> 5) + key1;
        }
        block[0] = (byte) (vector0 >> 24);
        block[1] = (byte) (vector0 >> 16);
        block[2] = (byte) (vector0 >> 8);
        block[3] = (byte) vector0;
        block[4] = (byte) (vector1 >> 24);
        block[5] = (byte) (vector1 >> 16);
        block[6] = (byte) (vector1 >> 8);
        block[7] = (byte) vector1;
        // mode 3 chains blocks: xor with the previous ciphertext block
        if (mode == 3) {
            for (int i = 0; i < 8; i++) {
                block[i] ^= iv[i];
            }
            // The saved ciphertext, not the plaintext, chains into the next block.
            System.arraycopy(previousBlock, 0, iv, 0, previousBlock.length);
        }
    }

    private int fillBuffer() throws IOException {
        if (nextByte == Integer.MAX_VALUE) {
            this.nextByte = in.read();
        }
        if (bufferPos == 8) {
            this.block[0] = (byte) nextByte;
            int result = 1;
            if (nextByte >= 0) {
                do {
                    // The read sits in a loop because a single read may return fewer bytes than
                    // asked.
                    int byteCount = in.read(this.block, result, 8 -  result);
                    if (byteCount <= 0) {
                        break;
                    }
                    result += byteCount;
                } while (result < 8);
                if (result < 8) {
                    throw new IllegalStateException("unexpected block size");
                }
                this.decryptBlock();
                this.nextByte = in.read();
                this.bufferPos = 0;
                // the last block carries its padding length in its final byte
                bufferLimit = nextByte < 0 ? 8 - (block[7] & 255) : 8;
            } else {
                // An empty stream, or a read after a final block whose padding byte is 0, arrives
                // here and throws.
                throw new IllegalStateException("unexpected block size");
            }
        }
        return bufferLimit;
    }
}
