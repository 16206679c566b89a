package com.netflix.msl;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the token errors the
 * user token factory raises. Only the members the code calls.
 */
public final class NetworkError {
    public static final ParseError cancelSession = new ParseError(2001, "User ID token without a master token.");
    public static final ParseError endSession = new ParseError(2002, "User ID token not bound to the master token.");

    private NetworkError() {
    }
}
