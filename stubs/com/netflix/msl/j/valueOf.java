package com.netflix.msl.j;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a user id token. Only the
 * members the code calls.
 */
public interface valueOf {
    /** Whether the token is bound to the master token. */
    boolean AuthFailureError(ParseError masterToken);

    /** The serial number of the master token it is bound to. */
    long Request();
}
