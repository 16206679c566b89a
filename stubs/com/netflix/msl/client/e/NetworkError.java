package com.netflix.msl.client.e;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the client's persistent store of its state. Only the
 * members the code calls.
 */
public interface NetworkError {
    void JSONException(String json);

    String AuthFailureError();

    void AuthFailureError(String json);

    void ParseError(String json);

    String NetworkError();

    String ParseError();
}
