package com.netflix.msl.io;

import com.fasterxml.jackson.core.JsonFactory;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the parser factories of the encodings (Jackson's). Only the
 * members the code calls.
 */
public final class JsonEncoding {
    private JsonEncoding() {
    }

    public static final class FORMATS {
        public static final JsonFactory JSON = new JsonFactory();

        private FORMATS() {
        }
    }
}
