package com.netflix.msl.client.e;

import com.netflix.msl.client.error.KeyRequestFailedException;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the service provider the app hands the client: store, request configuration, device
 * crypto, key request data and logging. Only the
 * members the code calls.
 */
public interface values {
    JSONException NetworkError(String keyExchangeId);

    String AuthFailureError();

    String JSONException();

    NetworkError Request();

    String NoConnectionError();

    void NetworkError();

    String NoConnectionError(String keyExchangeId);

    com.netflix.msl.a.Request Request$ResourceLocationType() throws KeyRequestFailedException;

    void AuthFailureError(String message);

    void JSONException(String message);

    JSONException values();

    Request valueOf();

    void ParseError();
}
