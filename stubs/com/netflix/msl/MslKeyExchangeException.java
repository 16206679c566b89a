package com.netflix.msl;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a kind of
 * {@link MslException}. Only the members the code calls.
 */
public class MslKeyExchangeException extends MslException {
    public MslKeyExchangeException(ParseError error, String details, Throwable cause) {
        super(error, details, cause);
    }
}
