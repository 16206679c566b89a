package com.d.e;

/**
 * State of a string decoder that the GraphQL operation classes run in rootField(): plain fields
 * and a lock, nothing more.
 */
public final class NoConnectionError {
    public static final Object JSONException = new Object();
    public static int AuthFailureError;
    public static char NetworkError;
    public static int values;
}
