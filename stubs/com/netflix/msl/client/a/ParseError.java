package com.netflix.msl.client.a;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the client's
 * fallback (ECC) server key store, which belongs to message security: not part of this program.
 */
public final class ParseError implements com.netflix.msl.d.AuthFailureError {
    public ParseError(com.netflix.msl.client.e.NoConnectionError settings, com.netflix.msl.client.e.values provider) {
        throw new UnsupportedOperationException("Message security is not part of this program: requests are carried without it (README)");
    }

    @Override
    public void ParseError(String name, String key) {
        throw new UnsupportedOperationException("Message security is not part of this program: requests are carried without it (README)");
    }
}
