package com.b.e;

/**
 * Shared state of a string decoder: a lock and its position, nothing more. The decoder's tables
 * are not part of this program.
 */
public final class TimeoutError {
    public static final Object ParseError = new Object();
    public static int NoConnectionError;
}
