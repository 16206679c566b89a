/*
 * Decodes and encodes MslObjects in two formats, ParseError and NetworkError, and throws
 * MslEncoderException for any other. Each format gets its own reader: ParseError data is read by
 * NetworkError, a Jackson parser that accepts single quotes, and NetworkError data is read by
 * AuthFailureError. Choosing a format from a set prefers NetworkError and otherwise falls back to
 * ParseError.
 */
package com.netflix.msl.io;

import java.io.InputStream;
import java.util.Set;

/**
 * <p>
 * Encoder factory that decodes and encodes the two supported encoder
 * formats and rejects all others.
 * </p>
 */
public final class NoConnectionError extends MslEncoderFactory {
    /* (non-Javadoc)
     * @see com.netflix.msl.io.MslEncoderFactory#decodeStream(java.io.InputStream, com.netflix.msl.io.EncoderFormat)
     */
    @Override
    protected final EncoderResult decodeStream(InputStream source, EncoderFormat format) throws MslEncoderException {
        final MslEncoderFormat encoding;
        // Format constants and reader classes share names but are crossed: the ParseError format
        // is read by the NetworkError class.
        if (EncoderFormat.ParseError.equals(format)) {
            encoding = new NetworkError(source);
        } else if (EncoderFormat.NetworkError.equals(format)) {
            encoding = new AuthFailureError(source);
        } else {
            throw new MslEncoderException("Unsupported encoder format: " + format + ".");
        }
        return new EncoderResultImpl(null, encoding);
    }

    /* (non-Javadoc)
     * @see com.netflix.msl.io.MslEncoderFactory#decode(byte[])
     */
    @Override
    public final MslObject decode(byte[] source) throws MslEncoderException {
        // The format comes from the bytes themselves, so callers of this overload pass none.
        final EncoderFormat format = detectFormat(source);
        final MslEncoderFormat encoding;
        if (EncoderFormat.ParseError.equals(format)) {
            encoding = new NetworkError(source);
        } else if (EncoderFormat.NetworkError.equals(format)) {
            encoding = new AuthFailureError(source);
        } else {
            throw new MslEncoderException("Unsupported encoder format: " + format + ".");
        }
        // try-with-resources closes the session even if reading throws; input with no value yields
        // null rather than an exception.
        try (final EncoderSession session = new EncoderSession(null, encoding)) {
            return session.hasValue() ? session.getValue() : null;
        }
    }

    /* (non-Javadoc)
     * @see com.netflix.msl.io.MslEncoderFactory#encode(com.netflix.msl.io.MslObject, com.netflix.msl.io.EncoderFormat)
     */
    @Override
    public final byte[] encode(final MslObject object, final EncoderFormat format) throws MslEncoderException {
        // Unsupported formats are rejected before any encoding work starts.
        if (!EncoderFormat.ParseError.equals(format) && !EncoderFormat.NetworkError.equals(format)) {
            throw new MslEncoderException("Unsupported encoder format: " + format + ".");
        }
        return new com.netflix.mediaclient.util.ServerError(format, this).AuthFailureError(object);
    }

    /* (non-Javadoc)
     * @see com.netflix.msl.io.MslEncoderFactory#detectFormat(java.util.Set)
     */
    @Override
    public final EncoderFormat detectFormat(final Set<EncoderFormat> formats) {
        // A null set falls back to ParseError.
        if (formats == null) return EncoderFormat.ParseError;
        // NetworkError wins when both are offered, e.g. {ParseError, NetworkError} gives
        // NetworkError; an empty set gives ParseError.
        if (formats.contains(EncoderFormat.NetworkError)) return EncoderFormat.NetworkError;
        if (formats.contains(EncoderFormat.ParseError)) return EncoderFormat.ParseError;
        return EncoderFormat.ParseError;
    }
}
