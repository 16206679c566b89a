package com.netflix.msl;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): an error that a
 * message-security exception carries (an internal code and a message), with the errors the code
 * raises. Only the members the code calls.
 */
public class ParseError {
    public static final ParseError NoConnectionError = new ParseError(1001, "Error encoding the master token requirements.");
    public static final ParseError reInit = new ParseError(1002, "Entity authentication scheme not supported.");
    public static final ParseError resetState = new ParseError(1003, "User ID token without a master token.");
    public static final ParseError cancelSession = new ParseError(1004, "User ID token not bound to the master token.");

    private final int code;
    private final String message;

    ParseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
