/*
 * Reads a stream line by line on its own thread, appending each line followed by the output of
 * decode to a shared buffer; getDecoded returns that buffer as a String. run writes the
 * StringBuilder without locking, so getDecoded should be called after the thread ends, for example
 * after join(). decode turns pairs of chars into grid lookups and xors the result, using static
 * fields of JSONException as scratch space under a lock.
 */
package com.d.e.e.c;

import android.text.AndroidCharacter;
import android.view.ViewConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class DecodingReaderThread extends Thread {
    /**
     * The grid is read row by row with base chars per row, so base 1 and one entry make a 1x1
     * grid.
     */
    private static char[] alphabet = { 13712 };

    private static char base = 1;
    private static int sequence = 1;
    private static int counter;

    private final BufferedReader reader;

    private final StringBuilder decoded;
    public DecodingReaderThread(InputStream is) {
        reader = new BufferedReader(new InputStreamReader(is));
        decoded = new StringBuilder();
    }

    public final String getDecoded() {
        int step = sequence + 67;
        counter = step % 128;
        if (step % 2 != 0) {
        }
        // Takes a snapshot of whatever run has appended so far.
        String decoded2 = decoded.toString();
        int next = counter + 109;
        sequence = next % 128;
        int parity = next % 2;
        return decoded2;
    }

    @Override
    public final void run() {
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                decoded.append(line + decode((ViewConfiguration.getTouchSlop() >> 8) + 1, "",
                        (byte) (AndroidCharacter.getMirror('0') + 46)));
            }
            // The reader is closed only after the last line; an IOException ends the thread
            // quietly and keeps the lines already appended.
            reader.close();
        } catch(IOException e) {
            return;
        }
        int step = counter + 119;
        sequence = step % 128;
        int parity = step % 2;
    }

    /**
     * Builds size chars from key, mapping unequal pairs through the grid and shifting equal pairs
     * by offset, then xors every char.
     */
    private static String decode(int size, String key, byte offset) {
        char[] raw = key.toCharArray();
        // The loop index and per-pair scratch live in static fields of JSONException, so this lock
        // keeps concurrent decodes from overwriting each other's values.
        synchronized (com.d.e.e.JSONException.ServerError) {
            char[] alpha = alphabet;
            char base = DecodingReaderThread.base;
            char[] out = new char[size];
            int pairLength;
            // an odd trailing char is only shifted
            if (size % 2 != 0) {
                pairLength = size - 1;
                out[pairLength] = (char) (raw[pairLength] - offset);
            } else {
                pairLength = size;
            }
            // The pair loop is skipped when there is no full pair, for example when size is 1.
            if (pairLength > 1) {
                for (com.d.e.e.JSONException.valueOf = 0; com.d.e.e.JSONException.valueOf < pairLength; com.d.e.e.JSONException.valueOf += 2) {
                    com.d.e.e.JSONException.NetworkError = raw[com.d.e.e.JSONException.valueOf];
                    com.d.e.e.JSONException.values = raw[com.d.e.e.JSONException.valueOf + 1];
                    if (com.d.e.e.JSONException.NetworkError == com.d.e.e.JSONException.values) {
                        out[com.d.e.e.JSONException.valueOf] = (char) (com.d.e.e.JSONException.NetworkError - offset);
                        out[com.d.e.e.JSONException.valueOf + 1] = (char) (com.d.e.e.JSONException.values - offset);
                    } else {
                        // Each char splits into a row, c / base, and a column, c % base, of the
                        // grid.
                        com.d.e.e.JSONException.JSONException = com.d.e.e.JSONException.NetworkError / base;
                        com.d.e.e.JSONException.Request$ResourceLocationType = com.d.e.e.JSONException.NetworkError % base;
                        com.d.e.e.JSONException.AuthFailureError = com.d.e.e.JSONException.values / base;
                        com.d.e.e.JSONException.ParseError = com.d.e.e.JSONException.values % base;
                        // In the same column, both rows step back one with wrapping, so row 0 with
                        // base 5 becomes 4. With base 1 every column is 0, so every unequal pair
                        // lands here and both chars map to alpha[0].
                        if (com.d.e.e.JSONException.Request$ResourceLocationType == com.d.e.e.JSONException.ParseError) {
                            com.d.e.e.JSONException.JSONException = (com.d.e.e.JSONException.JSONException + base - 1) % base;
                            com.d.e.e.JSONException.AuthFailureError = (com.d.e.e.JSONException.AuthFailureError + base - 1) % base;
                            char cipher1 = alpha[com.d.e.e.JSONException.Request$ResourceLocationType + com.d.e.e.JSONException.JSONException * base];
                            char cipher2 = alpha[com.d.e.e.JSONException.ParseError + com.d.e.e.JSONException.AuthFailureError * base];
                            out[com.d.e.e.JSONException.valueOf] = cipher1;
                            out[com.d.e.e.JSONException.valueOf + 1] = cipher2;
                        } else if (com.d.e.e.JSONException.JSONException == com.d.e.e.JSONException.AuthFailureError) {
                            com.d.e.e.JSONException.Request$ResourceLocationType = (com.d.e.e.JSONException.Request$ResourceLocationType + base - 1) % base;
                            com.d.e.e.JSONException.ParseError = (com.d.e.e.JSONException.ParseError + base - 1) % base;
                            char cipher1 = alpha[com.d.e.e.JSONException.Request$ResourceLocationType + com.d.e.e.JSONException.JSONException * base];
                            char cipher2 = alpha[com.d.e.e.JSONException.ParseError + com.d.e.e.JSONException.AuthFailureError * base];
                            out[com.d.e.e.JSONException.valueOf] = cipher1;
                            out[com.d.e.e.JSONException.valueOf + 1] = cipher2;
                        } else {
                            char cipher1 = alpha[com.d.e.e.JSONException.ParseError + com.d.e.e.JSONException.JSONException * base];
                            char cipher2 = alpha[com.d.e.e.JSONException.Request$ResourceLocationType + com.d.e.e.JSONException.AuthFailureError * base];
                            out[com.d.e.e.JSONException.valueOf] = cipher1;
                            out[com.d.e.e.JSONException.valueOf + 1] = cipher2;
                        }
                    }
                }
            }
            // The xor applies to every output char, including those that were only shifted by
            // offset.
            for (int i = 0; i < size; i++) {
                out[i] = (char) (out[i] ^ 13722);
            }
            return new String(out);
        }
    }
}
