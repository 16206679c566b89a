package com.d.e.e;

/**
 * Shared state of a string decoder (DecodingReaderThread): a lock and its working positions,
 * nothing more. The decoder's tables are not part of this program.
 */
public final class JSONException {
    public static final Object ServerError = new Object();
    public static int valueOf;
    public static int NetworkError;
    public static int values;
    public static int JSONException;
    public static int Request$ResourceLocationType;
    public static int AuthFailureError;
    public static int ParseError;
}
