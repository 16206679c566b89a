package com.netflix.msl.io;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a message object: named values. Only the
 * members the code calls.
 */
public class MslObject {
    final Map<String, Object> values = new LinkedHashMap<>();

    /** The named values, in the order they were put (read only). */
    public Map<String, Object> entries() {
        return Collections.unmodifiableMap(values);
    }
}
