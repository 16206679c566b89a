package com.netflix.msl.io;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a message object: named values. Only the
 * members the code calls.
 */
public class MslObject {
    final Map<String, Object> values = new LinkedHashMap<>();
}
