package com.d.e;

/**
 * State of a string decoder that the GraphQL operation classes run in rootField(): plain fields
 * and a lock, nothing more.
 * Its key expansion needs the obfuscator's hidden table, which is not part of this program.
 */
public final class ServerError {
    public static final Object valueOf = new Object();
    public static int AuthFailureError;
    public static int NetworkError;

    /** The key expansion: its hidden table is not part of this program, so it always throws. */
    public static char[] AuthFailureError(long key, char[] input, int offset) {
        throw new UnsupportedOperationException("the decoder's hidden table is not part of this program");
    }
}
