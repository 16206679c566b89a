package com.netflix.msl.client.d;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the request configuration: URLs and connections (the twin of
 * {@link com.netflix.msl.client.e.Request}). Only the
 * members the code calls.
 */
public interface Request$ResourceLocationType {
    URL JSONException();

    URL valueOf(String endpoint);

    String NetworkError(String parameter);

    boolean values();

    com.netflix.msl.client.c.JSONException NetworkError(String url, Map<String, String> headers, Object payload, List<Object> payloads) throws IOException;

    String NetworkError();

    String valueOf();
}
