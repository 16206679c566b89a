package com.netflix.msl;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a message-security
 * failure with the error it carries. Only the members the code calls.
 */
public class MslException extends Exception {
    public MslException(ParseError error) {
        this(error, null, null);
    }

    public MslException(ParseError error, String details) {
        this(error, details, null);
    }

    public MslException(ParseError error, String details, Throwable cause) {
        super(error == null ? details : details == null ? error.toString() : error + " [" + details + "]", cause);
    }
}
