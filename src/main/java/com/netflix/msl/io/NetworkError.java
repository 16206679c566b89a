package com.netflix.msl.io;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * Encoding that reads values through a Jackson JSON parser which accepts
 * single-quoted strings.
 * </p>
 */
public final class NetworkError extends MslEncoderFormat {
    /**
     * Create an encoding that reads from a JSON stream.
     *
     * @param source JSON stream.
     * @throws MslEncoderParseException if there is an error parsing the data.
     */
    public NetworkError(final InputStream source) throws MslEncoderParseException {
        try {
            this.parser = JsonEncoding.FORMATS.JSON.createParser(source);
            // Single quotes must be enabled before any token is read. Both constructors apply the
            // same setting, so byte and stream input parse alike.
            parser.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        } catch (final IOException e) {
            throw new MslEncoderParseException("Could not create Jackson JsonParser", e);
        }
    }

    /**
     * Create an encoding that reads from a byte array.
     *
     * @param source byte array.
     * @throws MslEncoderParseException if there is an error parsing the data.
     */
    public NetworkError(final byte[] source) throws MslEncoderParseException {
        try {
            this.parser = JsonEncoding.FORMATS.JSON.createParser(source);
            parser.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        } catch (final IOException e) {
            throw new MslEncoderParseException("Could not create Jackson JsonParser", e);
        }
    }

    @Override
    protected final Object readValue() throws IOException {
        // Returns the current token's text wrapped as EncodedText whatever the token type, so
        // numbers and literals also come back as text.
        return new EncodedText(parser.getText());
    }

    @Override
    protected final JsonParser getParser() {
        return parser;
    }

    /** JSON parser. */
    private final JsonParser parser;
}
