package com.netflix.msl.client.b;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the appboot request (the server's trust store keys), which needs message security:
 * not part of this program. Only the
 * members the code calls.
 */
public final class NoConnectionError {
    public NoConnectionError(com.netflix.msl.client.Request client) {
        throw new UnsupportedOperationException("Message security is not part of this program: requests are carried without it (README)");
    }

    public JSONObject ParseError(JSONObject request, List<Object> headers) {
        throw new UnsupportedOperationException("Message security is not part of this program: requests are carried without it (README)");
    }

    public JSONObject NetworkError(String esn, JSONObject request, List<Object> headers) {
        throw new UnsupportedOperationException("Message security is not part of this program: requests are carried without it (README)");
    }

    /** The appboot request body. */
    public static JSONObject JSONException(Long cryptoContextId, Long authDataId, byte[] challenge) throws JSONException {
        throw new UnsupportedOperationException("Message security is not part of this program: requests are carried without it (README)");
    }
}
