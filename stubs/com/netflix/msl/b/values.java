package com.netflix.msl.b;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the debug context of
 * a message context, which writes the messages it is shown with the client's encoder. Only the
 * members the code calls.
 */
public class values {
    private final com.netflix.msl.io.valueOf encoder;

    public values(com.netflix.msl.io.valueOf encoder) {
        this.encoder = encoder;
    }
}
