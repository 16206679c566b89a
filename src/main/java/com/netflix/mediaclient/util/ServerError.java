/*
 * AuthFailureError turns an MslObject into bytes. It accepts only EncoderFormat.ParseError and
 * throws for any other format. For that format it walks the object recursively into a Jackson
 * generator that writes to an in-memory buffer. Values of type values first encode themselves with
 * the factory and format, and the result is written in their place.
 */
package com.netflix.mediaclient.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.netflix.msl.io.EncoderFormat;
import com.netflix.msl.io.JsonEncoding;
import com.netflix.msl.io.MslEncoderException;
import com.netflix.msl.io.MslEncoderFactory;
import com.netflix.msl.io.MslObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Writes a message object in an encoder format (JSON through Jackson; the binary encoding is not part of this program), values that encode themselves through the factory. */
public final class ServerError {
    private final EncoderFormat format;
    private final MslEncoderFactory factory;

    public ServerError(EncoderFormat format, MslEncoderFactory factory) {
        this.format = format;
        this.factory = factory;
    }

    /** The object's bytes in the format. */
    public byte[] AuthFailureError(MslObject object) throws MslEncoderException {
        // A null or other format fails before anything is written.
        if (!EncoderFormat.ParseError.equals(format)) {
            throw new MslEncoderException("The " + format + " message encoding is not part of this program");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the generator at the end of the try flushes its buffered output into out before
        // toByteArray reads it.
        try (JsonGenerator generator = JsonEncoding.FORMATS.JSON.createGenerator(out)) {
            write(generator, object);
        } catch (IOException e) {
            throw new MslEncoderException("Could not encode the message object", e);
        }
        return out.toByteArray();
    }

    private void write(JsonGenerator generator, Object value) throws IOException, MslEncoderException {
        if (value instanceof com.netflix.msl.io.values) {
            // The result goes back through write, so nested self-encoding values unwrap until a
            // plain type remains.
            write(generator, ((com.netflix.msl.io.values) value).JSONException(factory, format));
        } else if (value instanceof MslObject) {
            generator.writeStartObject();
            for (Map.Entry<String, Object> entry : ((MslObject) value).entries().entrySet()) {
                generator.writeFieldName(entry.getKey());
                write(generator, entry.getValue());
            }
            generator.writeEndObject();
        } else if (value instanceof List) {
            generator.writeStartArray();
            for (Object item : (List<?>) value) {
                write(generator, item);
            }
            generator.writeEndArray();
        } else if (value instanceof Boolean) {
            generator.writeBoolean((Boolean) value);
        } else if (value instanceof Number) {
            // Writing the text keeps the exact digits: 1.5 stays 1.5, and a Long keeps all its
            // digits.
            generator.writeNumber(value.toString());
        } else if (value == null) {
            generator.writeNull();
        } else {
            // Anything else, such as a String, becomes a quoted JSON string of its toString text.
            generator.writeString(value.toString());
        }
    }
}
