package com.netflix.msl.client.e;

import java.util.Map;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the server public keys of a backend stack, by type; the program ships none. Only the
 * members the code calls.
 */
public final class ParseError {
    private final Map<AuthFailureError.NetworkError, AuthFailureError> keys;

    public ParseError(boolean testStack, Map<AuthFailureError.NetworkError, AuthFailureError> keys) {
        this.keys = keys;
    }

    /** The key of the type, or null. */
    public AuthFailureError JSONException(AuthFailureError.NetworkError type) {
        return keys == null ? null : keys.get(type);
    }

    /** The primary (RSA) key, or null. */
    public AuthFailureError NetworkError() {
        return JSONException(AuthFailureError.NetworkError.RSA);
    }

    /** The fallback (ECC) key, or null. */
    public AuthFailureError NoConnectionError() {
        return JSONException(AuthFailureError.NetworkError.ECC);
    }
}
