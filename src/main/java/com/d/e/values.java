package com.d.e;

/**
 * Shared state of a string decoder (the appboot fetcher's): a lock and its position, nothing more.
 */
public final class values {
    public static final Object NetworkError = new Object();
    public static int values;
}
