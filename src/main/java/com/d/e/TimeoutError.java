package com.d.e;

/**
 * Shared state of a string decoder: a lock and working fields, nothing more. The decoder's tables
 * are not part of this program.
 */
public final class TimeoutError {
    public static final Object Request$ResourceLocationType = new Object();
    public static int valueOf;
    public static int values;
    public static int JSONException;
    public static int AuthFailureError;
    public static int ServerError;
    public static int NetworkError;
    public static int NoConnectionError;
}
