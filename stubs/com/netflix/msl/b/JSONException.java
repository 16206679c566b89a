package com.netflix.msl.b;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the error header of a message (the server's error answer). Only the
 * members the code calls.
 */
public interface JSONException {
    /** The internal error code. */
    int NetworkError();

    /** The error message. */
    String values();

    /** The response code. */
    Code AuthFailureError();

    /** The message for the user. */
    String Request();

    /** A response code. */
    interface Code {
        int JSONException();
    }
}
