package com.netflix.msl.client.e;

import android.content.Context;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the device settings the client reads: identity, entity authentication data, keys. Only the
 * members the code calls.
 */
public interface NoConnectionError {
    com.netflix.msl.c.NoConnectionError Request();

    byte[] ServerError();

    String AuthFailureError();

    String NoConnectionError();

    String NetworkError();

    String valueOf();

    Context JSONException();

    boolean Request$ResourceLocationType();

    void NoConnectionError(String value);

    void AuthFailureError(String value);

    ParseError ParseError();
}
