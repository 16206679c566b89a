package com.netflix.msl.io;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): an encoding or
 * decoding failure of a message object.
 */
public class MslEncoderException extends Exception {
    public MslEncoderException(String message) {
        super(message);
    }

    public MslEncoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
