/*
 * Runs one 64-bit block, held as two ints, through Feistel rounds that xor a subkey into one half
 * and feed four byte-indexed table lookups into the other half.
 */
package com.d.e;


public final class BlockCipher {
    public static void process(int decryptHigh, int decryptLow, boolean copyKey, int rounds, int[] key, int[][] keySchedule, int result[]) {
        int prevDecryptHigh = decryptHigh;
        int prevDecryptLow = decryptLow;
        // With copyKey false the subkeys run in reverse order, and their order is restored before
        // returning.
        if (!copyKey) {
            reverseArray(key);
        }
        for (int round = 0; round < rounds; round++) {
            int mixed = prevDecryptHigh ^ key[round];
            int sum = keySchedule[0][mixed >>> 24] + keySchedule[1][mixed >>> 16 & 0xff];
            // Because + binds before ^, this computes low ^ ((T2 ^ (T0 + T1)) + T3).
            prevDecryptHigh = prevDecryptLow ^ (keySchedule[2][mixed >>> 8 & 0xff] ^ sum) + keySchedule[3][mixed & 0xff];
            prevDecryptLow = mixed;
        }
        prevDecryptHigh ^= key[key.length - 2];
        prevDecryptLow ^= key[key.length - 1];
        if (!copyKey) {
            reverseArray(key);
        }
        result[0] = prevDecryptLow;
        result[1] = prevDecryptHigh;
    }

    private static void reverseArray(int[] arr) {
        for (int i = 0; i < arr.length / 2; i++) {
            int temp = arr[i];
            arr[i] = arr[(arr.length - i) - 1];
            arr[(arr.length - i) - 1] = temp;
        }
    }
}
