package com.netflix.msl.io;

import java.io.IOException;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): reads one message object through a format's reader. Only the
 * members the code calls.
 */
public class EncoderSession implements AutoCloseable {
    private final MslEncoderFormat format;
    private MslObject value;
    private boolean read;

    public EncoderSession(Object state, MslEncoderFormat format) {
        this.format = format;
    }

    public boolean hasValue() throws MslEncoderException {
        if (!read) {
            read = true;
            try {
                value = format.readObject();
            } catch (IOException e) {
                throw new MslEncoderException("Could not read the message object", e);
            }
        }
        return value != null;
    }

    public MslObject getValue() throws MslEncoderException {
        return hasValue() ? value : null;
    }

    @Override
    public void close() {
        try {
            format.getParser().close();
        } catch (IOException ignored) {
            // Nothing left to read.
        }
    }
}
