package com.d.e;

/**
 * State of a string decoder that the GraphQL operation classes run in rootField(): plain fields
 * and a lock, nothing more.
 * Its round functions need the obfuscator's hidden tables, which are not part of this program.
 */
public final class valueOf {
    public static final Object values = new Object();
    public static int valueOf;
    public static int AuthFailureError;
    public static int JSONException_3;

    /** The key schedule: its hidden table is not part of this program, so it always throws. */
    public static void JSONException(int[] key) {
        throw new UnsupportedOperationException("the decoder's hidden table is not part of this program");
    }

    /** The round function: its hidden table is not part of this program, so it always throws. */
    public static int NetworkError(int half) {
        throw new UnsupportedOperationException("the decoder's hidden table is not part of this program");
    }
}
