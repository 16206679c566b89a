/*
 * Decrypts an underlying byte stream in 8-byte blocks and hands out the plaintext through the
 * usual InputStream reads. Every read path first calls fillBuffer, which pulls one full ciphertext
 * block plus one byte of lookahead, decrypts the block in place with decryptBlock, and sets how
 * many of its bytes can be delivered. Reads then copy from block until bufferPos reaches
 * bufferLimit. The lookahead byte is what lets the last block be recognised so its padding can be
 * trimmed. In mode 3, iv carries state from block to block, so blocks must be decrypted strictly
 * in stream order.
 */
package com.b.e;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class JSONException extends FilterInputStream {
   /**
    * Evaluates to 40503 before the short cast, which wraps it to -25033, so the round arithmetic
    * works with a negative, sign-extended value.
    */
   private static final short DELTA = (short)((int)(((Math.sqrt((double)5.0F) - (double)1.0F) * Math.pow((double)2.0F, (double)15.0F))));
   /**
    * Integer.MAX_VALUE means no lookahead byte has been read yet; otherwise this holds the next
    * source byte, or -1 at end of stream.
    */
   private int peeked;
   private final int key0;
   private final int key1;
   private final int key2;
   private final int key3;
   private byte[] block;
   private byte[] iv;
   private byte[] savedBlock;
   private int rounds;
   private int bufferPos;
   private int bufferLimit;
   private int mode;

   public JSONException(InputStream stream, int[] key, int keyMode, byte[] initVector, int roundCount, int cipherMode) throws IOException {
      super(stream);
      this.peeked = Integer.MAX_VALUE;
      this.block = new byte[8];
      this.iv = new byte[8];
      this.savedBlock = new byte[8];
      // Setting the position to the end of the block forces the first read to fill a block.
      this.bufferPos = 8;
      this.bufferLimit = 8;
      // Clamped to the range 5..16, so a roundCount of 3 gives 5 rounds and 32 gives 16.
      this.rounds = Math.min(Math.max(roundCount, 5), 16);
      this.mode = cipherMode;
      if (cipherMode == 3) {
         System.arraycopy(initVector, 0, this.iv, 0, 8);
      }

      // key[0] forms the high 32 bits and key[1] the low 32 bits, so key must hold at least two
      // ints.
      long keyBits = ((long)key[0] & 0xFFFFFFFFL) << 32 | (long)key[1] & 0xFFFFFFFFL;
      if (keyMode == 0) {
         this.key0 = (int)keyBits;
         this.key1 = (int)(((keyBits >> 3) * (long)DELTA) >> 32);
         this.key2 = (int)(keyBits >> 32);
         this.key3 = (int)(keyBits >> 3) + DELTA;
      } else {
         this.key0 = (int)keyBits;
         this.key1 = this.key0 * keyMode;
         this.key2 = this.key0 ^ keyMode;
         this.key3 = (int)(keyBits >> 32);
      }

   }

   private int fillBuffer() throws IOException {
      if (this.peeked == Integer.MAX_VALUE) {
         this.peeked = this.in.read();
      }

      if (this.bufferPos == 8) {
         this.block[0] = (byte)this.peeked;
         // Reaching end of source where a new block should start throws here, and a partial block
         // throws below, so an empty source fails on its first read.
         if (this.peeked < 0) {
            throw new IllegalStateException("unexpected block size");
         } else {
            int bytesRead;
            int filled;
            for (filled = 1; filled < 8; filled += bytesRead) {
               bytesRead = this.in.read(this.block, filled, 8 - filled);
               if (bytesRead <= 0) {
                  break;
               }
            }

            if (filled < 8) {
               throw new IllegalStateException("unexpected block size");
            } else {
               this.decryptBlock();
               this.peeked = this.in.read();
               this.bufferPos = 0;
               // The last block carries its padding length in its final byte
               this.bufferLimit = this.peeked < 0 ? 8 - (this.block[7] & 255) : 8;
               return this.bufferLimit;
            }
         }
      } else {
         return this.bufferLimit;
      }
   }

   private void decryptBlock() {
      // Mode 3 chains each block with the previous ciphertext block
      if (this.mode == 3) {
         // The copy must be taken before decryption overwrites block in place, because this
         // ciphertext becomes the iv for the next block.
         System.arraycopy(this.block, 0, this.savedBlock, 0, this.block.length);
      }

      int left = (this.block[0] << 24 & -16777216) + (this.block[1] << 16 & 16711680) + (this.block[2] << 8 & '\uff00') + (this.block[3] & 255);
      int right = (this.block[4] << 24 & -16777216) + (this.block[5] << 16 & 16711680) + (this.block[6] << 8 & '\uff00') + (this.block[7] & 255);

      for(int round = 0; round < this.rounds; ++round) {
         // Addition binds tighter than XOR, so this computes (n*DELTA+left) ^ ((left<<4)+key2) ^
         // ((left>>>5)+key3), with n counting down from rounds to 1; right is undone before left
         // in each round.
         right -= (this.rounds - round) * DELTA + left ^ (left << 4) + this.key2 ^ (left >>> 5) + this.key3;
         left -= (right << 4) + this.key0 ^ DELTA * (this.rounds - round) + right ^ (right >>> 5) + this.key1;
      }

      this.block[0] = (byte)(left >> 24);
      this.block[1] = (byte)(left >> 16);
      this.block[2] = (byte)(left >> 8);
      this.block[3] = (byte)left;
      this.block[4] = (byte)(right >> 24);
      this.block[5] = (byte)(right >> 16);
      this.block[6] = (byte)(right >> 8);
      this.block[7] = (byte)right;
      if (this.mode == 3) {
         for(int index = 0; index < 8; ++index) {
            this.block[index] = (byte)(this.block[index] ^ this.iv[index]);
         }

         System.arraycopy(this.savedBlock, 0, this.iv, 0, this.savedBlock.length);
      }

   }

   public final int available() throws IOException {
      this.fillBuffer();
      return this.bufferLimit - this.bufferPos;
   }

   public final boolean markSupported() {
      return false;
   }

   public final int read() throws IOException {
      this.fillBuffer();
      if (this.bufferPos >= this.bufferLimit) {
         return -1;
      } else {
         return this.block[this.bufferPos++] & 255;
      }
   }

   public final int read(byte[] buffer, int offset, int length) throws IOException {
      for(int position = offset; position < offset + length; ++position) {
         this.fillBuffer();
         if (this.bufferPos >= this.bufferLimit) {
            // Returns the number of bytes copied, which is position minus offset: with offset 2
            // and a stop at position 5, it returns 3.
            return position == offset ? -1 : length - (offset + length - position);
         }

         buffer[position] = this.block[this.bufferPos++];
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
