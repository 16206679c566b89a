package com.netflix.msl.client.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the HTTP connection a URL opens, under the other names the code uses. Only the
 * members the code calls.
 */
public interface JSONException {
    /** The response headers. */
    Map<String, List<String>> values();

    /** The response body stream. */
    InputStream NetworkError() throws IOException;

    /** The request body stream. */
    OutputStream AuthFailureError() throws IOException;

    /** Closes the connection. */
    void JSONException();
}
