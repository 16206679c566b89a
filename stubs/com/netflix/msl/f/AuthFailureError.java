package com.netflix.msl.f;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): Base64 through the coder it is set up with. Only the
 * members the code calls.
 */
public final class AuthFailureError {
    private static NoConnectionError coder = new NoConnectionError();

    private AuthFailureError() {
    }

    /** Sets the coder. */
    public static void NetworkError(NoConnectionError impl) {
        coder = impl;
    }

    /** The bytes of Base64 text; throws IllegalArgumentException when it is not Base64. */
    public static byte[] AuthFailureError(String text) {
        return coder.decode(text);
    }

    /** The Base64 text of the bytes. */
    public static String JSONException(byte[] data) {
        return coder.encode(data);
    }
}
