package com.netflix.msl;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): an internal failure
 * (a fault of the program, not of the message). Only the members the code calls.
 */
public class MslInternalException extends RuntimeException {
    public MslInternalException(String message, Throwable cause) {
        super(message, cause);
    }
}
