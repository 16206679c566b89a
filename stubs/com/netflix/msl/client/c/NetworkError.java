package com.netflix.msl.client.c;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the request context of a send (payload, user, protection flags, timeout), which belongs to
 * message security: not part of this program. Only the
 * members the code calls.
 */
public final class NetworkError {
    private NetworkError() {
    }

    /** A builder of a request context. */
    public static Builder ServerError() {
        throw new UnsupportedOperationException("Message security is not part of this program: requests are carried without it (README)");
    }

    public interface Builder {
        Builder JSONException(com.netflix.msl.h.NoConnectionError userAuthData);

        Builder JSONException(com.netflix.msl.client.ServerError keyRequestDataProvider);

        Builder JSONException(byte[] payload);

        Builder JSONException(Boolean flag);

        Builder ParseError(String esn);

        Builder ParseError(Boolean flag);

        Builder NetworkError(Boolean encrypted);

        Builder NetworkError(int timeoutMs);

        Builder NoConnectionError(com.netflix.msl.b.values debugContext);

        Builder NoConnectionError(Boolean flag);

        Builder values(Boolean flag);

        Builder AuthFailureError(com.netflix.msl.client.b.Request userState);

        Builder Request(Boolean flag);

        com.netflix.msl.b.ParseError NetworkError();
    }
}
