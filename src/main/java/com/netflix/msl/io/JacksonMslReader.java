package com.netflix.msl.io;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>Jackson JSON MSL reader.</p>
 * 
 * <p>Each byte array or input stream instance is parsed only once. If multiple
 * accesses are required create and call methods on additional readers.</p>
 */
public final class JacksonMslReader extends AbstractMslReader {
    /**
     * Create a new Jackson MSL reader from the provided JSON representation.
     * 
     * @param json a JSON representation.
     * @throws MslEncoderParseException if the parser cannot be created.
     */
    public JacksonMslReader(final byte[] json) throws MslEncoderParseException {
        try {
            parser = JsonFactoryHolder.INSTANCE.jsonFactory.createParser(json);
            // Lets the parser accept single-quoted strings and field names as well as strict JSON.
            parser.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        } catch (final IOException e) {
            // Any I/O failure while creating the parser reaches callers as a parse error, with the
            // cause kept.
            throw new MslEncoderParseException("Could not create Jackson JsonParser", e);
        }
    }

    /**
     * Create a new Jackson MSL reader from the provided JSON representation.
     * 
     * @param json a JSON representation.
     * @throws MslEncoderParseException if the parser cannot be created.
     */
    public JacksonMslReader(final InputStream json) throws MslEncoderParseException {
        try {
            parser = JsonFactoryHolder.INSTANCE.jsonFactory.createParser(json);
            // Same relaxed quoting as the byte-array constructor, so both inputs accept the same
            // text.
            parser.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        } catch (final IOException e) {
            throw new MslEncoderParseException("Could not create Jackson JsonParser", e);
        }
    }
    
    /* (non-Javadoc)
     * @see com.netflix.msl.io.AbstractMslReader#getParser()
     */
    @Override
    protected final JsonParser getParser() {
        return parser;
    }

    /* (non-Javadoc)
     * @see com.netflix.msl.io.AbstractMslReader#readValue()
     */
    @Override
    protected final Object readValue() throws IOException {
        // The current token's text is wrapped as a text node whatever the token type, so numbers
        // and booleans come back as their text too.
        return new MslTextNode(parser.getText());
    }
    
    /** JSON parser. */
    private final JsonParser parser;
}
