package com.netflix.msl.client;

import com.netflix.msl.io.VolleyError;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the MSL context (crypto, store, keys, encoder) the client sends with. Only the
 * members the code calls.
 */
public interface AuthFailureError {
    /** Builds the context. */
    final class ParseError {
        public ParseError() {
            throw new UnsupportedOperationException("Message security is not part of this program: requests are carried without it (README)");
        }

        public ParseError NoConnectionError(com.netflix.msl.d.ParseError cryptoContext) {
            return this;
        }

        public ParseError NetworkError(com.netflix.msl.f.valueOf store) {
            return this;
        }

        public ParseError ParseError(Map<com.netflix.msl.d.values, com.netflix.msl.d.NoConnectionError> keys) {
            return this;
        }

        public ParseError AuthFailureError(Map<com.netflix.msl.a.NoConnectionError, com.netflix.msl.a.JSONException> factories) {
            return this;
        }

        public ParseError NoConnectionError(com.netflix.msl.io.valueOf encoder) {
            return this;
        }

        public ParseError AuthFailureError(Set<VolleyError> formats) {
            return this;
        }

        public AuthFailureError ParseError() {
            throw new UnsupportedOperationException("Message security is not part of this program: requests are carried without it (README)");
        }
    }
}
