package com.netflix.msl.io;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the reader of one encoding: message objects from a token parser. Only the
 * members the code calls.
 */
public abstract class MslEncoderFormat {
    protected abstract JsonParser getParser();

    /** The value of the current scalar token. */
    protected abstract Object readValue() throws IOException;

    /** The next object of the input, or null at its end. */
    MslObject readObject() throws IOException {
        JsonToken token = getParser().nextToken();
        return token == JsonToken.START_OBJECT ? (MslObject) read(token) : null;
    }

    private Object read(JsonToken token) throws IOException {
        JsonParser parser = getParser();
        if (token == JsonToken.START_OBJECT) {
            MslObject object = new MslObject();
            while (parser.nextToken() == JsonToken.FIELD_NAME) {
                String name = parser.getCurrentName();
                object.values.put(name, read(parser.nextToken()));
            }
            return object;
        }
        if (token == JsonToken.START_ARRAY) {
            List<Object> list = new ArrayList<>();
            for (JsonToken t = parser.nextToken(); t != JsonToken.END_ARRAY; t = parser.nextToken()) list.add(read(t));
            return list;
        }
        if (token == JsonToken.VALUE_TRUE || token == JsonToken.VALUE_FALSE) return token == JsonToken.VALUE_TRUE;
        return token == JsonToken.VALUE_NULL ? null : readValue();
    }
}
