package com.netflix.msl.client.b;

import com.netflix.mediaclient.service.webclient.model.leafs.game.RenewSSOTokenResponse;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the protected send of a message to the API, not part of this program (the MSL request
 * base sends requests without message protection). Only the
 * members the code calls.
 */
public final class AuthFailureError {
    public AuthFailureError(com.netflix.msl.client.Request client) {
        throw new UnsupportedOperationException("Message security is not part of this program: requests are carried without it (README)");
    }

    public RenewSSOTokenResponse AuthFailureError(byte[] message, Map<String, String> headers, String body, com.netflix.msl.h.NoConnectionError userAuthData, List<Object> resources) {
        throw new UnsupportedOperationException("Message security is not part of this program: requests are carried without it (README)");
    }
}
