package com.netflix.msl.io;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the result of decoding a stream: the reader of the stream's format. Only the
 * members the code calls.
 */
public class EncoderResultImpl implements EncoderResult {
    final MslEncoderFormat format;

    public EncoderResultImpl(Object state, MslEncoderFormat format) {
        this.format = format;
    }
}
