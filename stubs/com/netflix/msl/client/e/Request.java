package com.netflix.msl.client.e;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the request configuration: URLs and connections. Only the
 * members the code calls.
 */
public interface Request {
    com.netflix.msl.client.b.NetworkError AuthFailureError(String url, Map<String, String> headers, Object body, List<Object> context) throws IOException;

    boolean NetworkError();

    URL AuthFailureError(String url);

    String AuthFailureError();

    String JSONException(String url);

    URL JSONException();

    String NoConnectionError();
}
