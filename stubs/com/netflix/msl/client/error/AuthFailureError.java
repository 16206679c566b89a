package com.netflix.msl.client.error;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the client's
 * handling of an error the server answered with (its error header), by the header's internal code.
 * Only the members the code calls.
 */
public abstract class AuthFailureError {
    public final com.netflix.msl.b.JSONException error;
    public final com.netflix.msl.client.Request client;

    AuthFailureError(com.netflix.msl.b.JSONException error, com.netflix.msl.client.Request client) {
        this.error = error;
        this.client = client;
    }
}
