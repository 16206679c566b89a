package com.netflix.msl.d;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a store of the server's public keys. Only the
 * members the code calls.
 */
public interface AuthFailureError {
    /** Adds a key (its encoded form) under its name. */
    void ParseError(String name, String key);
}
