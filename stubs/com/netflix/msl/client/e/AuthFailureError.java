package com.netflix.msl.client.e;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): a server public key of a key set. Only the
 * members the code calls.
 */
public interface AuthFailureError {
    /** The key type. */
    NetworkError JSONException();

    /** The key type. */
    NetworkError ParseError();

    /** The encoded key. */
    String NoConnectionError();

    /** Key types. */
    enum NetworkError {
        ECC,
        RSA
    }
}
