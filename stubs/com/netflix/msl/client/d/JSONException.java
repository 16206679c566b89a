package com.netflix.msl.client.d;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the client's persistent store of its state (the twin of {@link com.netflix.msl.client.e.NetworkError}). Only the
 * members the code calls.
 */
public interface JSONException {
    String values();

    void valueOf(String json);

    String NetworkError();

    void JSONException(String json);

    String AuthFailureError();

    void values(String json);
}
