package com.netflix.msl.c;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the device's entity authentication data. Only the
 * members the code calls.
 */
public interface NoConnectionError {
    /** The entity identity. */
    String ParseError();

    /** The key version. */
    int JSONException();

    /** The authentication data. */
    byte[] NetworkError();
}
