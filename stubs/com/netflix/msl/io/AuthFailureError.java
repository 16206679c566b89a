package com.netflix.msl.io;

import com.fasterxml.jackson.core.JsonParser;

import java.io.InputStream;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the reader of the library's binary encoding, which is not part of this program: reading
 * that encoding fails. Only the
 * members the code calls.
 */
public final class AuthFailureError extends MslEncoderFormat {
    public AuthFailureError(InputStream source) throws MslEncoderParseException {
        throw new MslEncoderParseException("The binary message encoding is not part of this program", null);
    }

    public AuthFailureError(byte[] source) throws MslEncoderParseException {
        throw new MslEncoderParseException("The binary message encoding is not part of this program", null);
    }

    @Override
    protected JsonParser getParser() {
        return null;
    }

    @Override
    protected Object readValue() {
        return null;
    }
}
