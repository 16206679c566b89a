package com.netflix.msl.client.error;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the handling
 * of the server errors with one internal code. Only the members the code calls.
 */
public final class ServerError extends AuthFailureError {
    /** The internal code it handles. */
    public static final int AuthFailureError = 207003;

    public ServerError(com.netflix.msl.b.JSONException error, com.netflix.msl.client.Request client) {
        super(error, client);
    }
}
