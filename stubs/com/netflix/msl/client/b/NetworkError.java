package com.netflix.msl.client.b;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's message-security client library (not served by any registry): the
 * HTTP connection type its URL objects open. Only the members the code calls.
 */
public interface NetworkError {
    /** The request body stream. */
    OutputStream JSONException() throws IOException;

    /** Closes the connection. */
    void NetworkError();

    /** The response headers. */
    Map<String, List<String>> NoConnectionError();

    /** The response body stream. */
    InputStream ParseError();
}
