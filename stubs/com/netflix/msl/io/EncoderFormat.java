package com.netflix.msl.io;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): an encoding of message objects. Only the
 * members the code calls.
 */
public final class EncoderFormat implements VolleyError {
    /** JSON. */
    public static final EncoderFormat ParseError = new EncoderFormat("JSON");
    /** The library's binary encoding. */
    public static final EncoderFormat NetworkError = new EncoderFormat("BINARY");

    private final String name;

    private EncoderFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
