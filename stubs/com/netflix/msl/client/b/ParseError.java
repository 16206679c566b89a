package com.netflix.msl.client.b;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): a listener of the response headers of a message. Only the
 * members the code calls.
 */
public interface ParseError {
    void JSONException(Map<String, List<String>> headers);
}
