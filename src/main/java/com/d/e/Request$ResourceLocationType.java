package com.d.e;

/**
 * Shared state of a string decoder: a lock and its position, nothing more. The decoder's tables
 * are not part of this program.
 */
public final class Request$ResourceLocationType {
    public static final Object AuthFailureError = new Object();
    public static int NetworkError;
}
