package com.d.e;

/**
 * Shared state of a string decoder: a lock and working fields, nothing more. The decoder's tables
 * are not part of this program.
 */
public final class ParseError {
    public static final Object ParseError = new Object();
    public static int AuthFailureError;
    public static byte valueOf;
    public static char values;
    public static char NetworkError;
    public static int JSONException;
}
