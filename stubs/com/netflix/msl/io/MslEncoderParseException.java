package com.netflix.msl.io;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the encoded data
 * could not be parsed.
 */
public class MslEncoderParseException extends MslEncoderException {
    public MslEncoderParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
