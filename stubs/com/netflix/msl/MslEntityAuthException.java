package com.netflix.msl;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a kind of
 * {@link MslException}. Only the members the code calls.
 */
public class MslEntityAuthException extends MslException {
    public MslEntityAuthException(ParseError error, String details) {
        super(error, details);
    }
}
