package com.d.e;

/**
 * State of a string decoder that the GraphQL operation classes run in rootField(): a lock, the
 * position and the last key char, nothing more. Its seeds are hidden strings, not part of this program.
 */
public final class Request {
    public static final Object valueOf = new Object();
    public static int AuthFailureError;
    public static char values;
}
