package com.netflix.msl.io;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a text value read from an encoded message object. Only the
 * members the code calls.
 */
public class EncodedText {
    private final String text;

    public EncodedText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
