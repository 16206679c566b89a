package com.netflix.msl.client.e;

import com.netflix.msl.client.error.KeyRequestFailedException;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the service provider the app hands the client: request configuration, key request data
 * and logging. Only the
 * members the code calls.
 */
public interface values {
    com.netflix.msl.a.Request Request$ResourceLocationType() throws KeyRequestFailedException;

    void AuthFailureError(String message);

    void JSONException(String message);

    Request valueOf();

    void ParseError();
}
