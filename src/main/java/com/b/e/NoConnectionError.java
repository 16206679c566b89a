/*
 * Removes a keystream from an underlying byte stream in blocks of blockSize bytes, using the same
 * lookahead and final-block padding framing as JSONException. fillBuffer reads one full block and
 * the next byte. generateBlock then advances a four-slot generator state held in seedA and seedB
 * and XORs its output into the block. Because index cycles from 0 to 3 between calls, blocks must
 * be processed in order. The combination is XOR, so the same keystream both applies and removes
 * it.
 */
package com.b.e;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class NoConnectionError extends FilterInputStream {
   private short index;
   private final int blockSize;
   private byte[] buffer;
   private long[] seedA;
   private long[] seedB;
   private int bufferPos;
   private int bufferLen;
   private int peeked;

   public NoConnectionError(InputStream stream, int firstSeed, int secondSeed, short size, int thirdSeed, int mask) throws IOException {
      super(stream);
      this.index = 0;
      this.peeked = Integer.MAX_VALUE;
      // Clamped to the range 4..8, so a size of 2 gives 4-byte blocks and a size of 12 gives
      // 8-byte blocks.
      this.blockSize = Math.min(Math.max(size, 4), 8);
      this.buffer = new byte[this.blockSize];
      this.seedA = new long[4];
      this.seedB = new long[4];
      this.bufferPos = this.blockSize;
      this.bufferLen = this.blockSize;
      // mask is XORed into every seed input. The returned arrays replace the ones allocated above
      // and need at least four elements for the indexing in generateBlock.
      this.seedA = AuthFailureError.NoConnectionError(firstSeed ^ mask, this.blockSize ^ mask);
      this.seedB = AuthFailureError.NoConnectionError(secondSeed ^ mask, thirdSeed ^ mask);
   }

   private void generateBlock() {
      // The remainder modulo 2147483647 goes into seedA, and a quotient goes into seedB at the
      // same slot (index+3)%4; that quotient is computed from the old seedA value in that slot and
      // seedB[(index+2)%4].
      long next = (this.seedA[this.index % 4] * 2147483085L + this.seedB[(this.index + 2) % 4]) % 2147483647L;
      this.seedB[(this.index + 3) % 4] = (this.seedA[(this.index + 3) % 4] * 2147483085L + this.seedB[(this.index + 2) % 4]) / 2147483647L;
      this.seedA[(this.index + 3) % 4] = next;

      for(int position = 0; position < this.blockSize; ++position) {
         // >> binds tighter than &, which binds tighter than ^, so block byte p is XORed with bits
         // 8p..8p+7 of seedA[index], lowest byte first.
         this.buffer[position] = (byte)((int)((long)this.buffer[position] ^ this.seedA[this.index] >> (position << 3) & 255L));
      }

      this.index = (short)((this.index + 1) % 4);
   }

   private int fillBuffer() throws IOException {
      if (this.peeked == Integer.MAX_VALUE) {
         this.peeked = this.in.read();
      }

      if (this.bufferPos == this.blockSize) {
         this.buffer[0] = (byte)this.peeked;
         if (this.peeked < 0) {
            throw new IllegalStateException("unexpected block size");
         } else {
            int bytesRead;
            int filled;
            for(filled = 1; filled < this.blockSize; filled += bytesRead) {
               bytesRead = this.in.read(this.buffer, filled, this.blockSize - filled);
               if (bytesRead <= 0) {
                  break;
               }
            }

            if (filled < this.blockSize) {
               throw new IllegalStateException("unexpected block size");
            } else {
               this.generateBlock();
               this.peeked = this.in.read();
               this.bufferPos = 0;
               // The last block carries its padding length in its final byte
               this.bufferLen = this.peeked < 0 ? this.blockSize - (this.buffer[this.blockSize - 1] & 255) : this.blockSize;
               return this.bufferLen;
            }
         }
      } else {
         return this.bufferLen;
      }
   }

   public final int available() throws IOException {
      this.fillBuffer();
      return this.bufferLen - this.bufferPos;
   }

   public final boolean markSupported() {
      return false;
   }

   public final int read() throws IOException {
      this.fillBuffer();
      if (this.bufferPos >= this.bufferLen) {
         return -1;
      } else {
         return this.buffer[this.bufferPos++] & 255;
      }
   }

   public final int read(byte[] target, int offset, int length) throws IOException {
      for(int position = offset; position < offset + length; ++position) {
         this.fillBuffer();
         if (this.bufferPos >= this.bufferLen) {
            return position == offset ? -1 : length - (offset + length - position);
         }

         target[position] = this.buffer[this.bufferPos++];
      }

      return length;
   }

   public final long skip(long count) throws IOException {
      long skipped;
      for(skipped = 0L; skipped < count && this.read() != -1; ++skipped) {
      }

      return skipped;
   }
}
