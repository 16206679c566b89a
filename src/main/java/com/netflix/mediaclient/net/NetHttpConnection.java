/*
 * Wraps one HttpURLConnection for a single request. The constructor opens the connection and sets
 * headers, the caller writes the body through AuthFailureError() and reads the reply through
 * NetworkError(), and JSONException() disconnects. The returned input stream opens the
 * connection's input only on its first read. A status of 400 or more is turned into a ServerError
 * whose response buildResponse assembles from the error stream. The responseStream field is shared
 * between that stream and buildResponse.
 */
package com.netflix.mediaclient.net;

import com.netflix.android.volley.ServerError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Simple connection implementation on top of {@link HttpURLConnection}.
 */
public final class NetHttpConnection implements com.netflix.msl.client.c.JSONException {
  private final String url;
  private final Object tag;
  private HttpURLConnection connection;
  private InputStream responseStream;

  public NetHttpConnection(String url, Map<String, String> headers, Object tag) throws IOException {
    this.url = url;
    this.tag = tag;
    connection = (HttpURLConnection) new URL(url).openConnection();
    // The body is sent in 1024-byte chunks, so no Content-Length is needed and the body is not
    // buffered in full first.
    connection.setChunkedStreamingMode(1024);
    // With output enabled, HttpURLConnection switches a GET to POST once getOutputStream is
    // called.
    connection.setDoOutput(true);

    // Set headers
    if (headers != null) {
      // addRequestProperty appends to any existing value for the same key instead of replacing it;
      // a null map adds no headers.
      for (Map.Entry<String, String> e : headers.entrySet()) {
        connection.addRequestProperty(e.getKey(), e.getValue());
      }
    }
  }

  @Override public Map<String, List<String>> values() {
    return connection.getHeaderFields();
  }

  @Override public InputStream NetworkError() {
    return new InputStream() {
      // Records the first failure so every later read rethrows it without touching the connection
      // again.
      private IOException ioError;

      @Override public int read() throws IOException {
        ensureStreamOpened();
        return responseStream.read();
      }

      @Override public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        ensureStreamOpened();
        return responseStream.read(buffer, byteOffset, byteCount);
      }

      private void ensureStreamOpened() throws IOException {
        // The opening runs at most once: it is skipped after a stream was obtained or after a
        // failure was recorded.
        if (responseStream == null && ioError == null) {
          try {
            responseStream = connection.getInputStream();
            com.netflix.mediaclient.NetworkError.valueOf("nf_SimpleUrlConnectionr",
                "getInputStream::init: url=%s tag=%s responseCode=%d", url, tag, connection.getResponseCode());
          } catch (IOException e) {
            com.netflix.mediaclient.NetworkError.AuthFailureError("nf_SimpleUrlConnectionr", e,
                "getInputStream::init: failed, url=%s tag=%s responseCode=%d", url, tag, connection.getResponseCode());
            // Status 400 or above becomes a ServerError carrying a built response, read from the
            // error stream with its body and headers. Other failures are rethrown as they are.
            if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
              responseStream = connection.getErrorStream();
              // buildResponse drains the whole error body into memory before the exception is
              // created. If getErrorStream returned null, the response has a null body.
              ioError = new WrappedVolleyIOException(new ServerError(buildResponse(NetHttpConnection.this)));
            } else {
              ioError = e;
            }
          }
        }
        if (ioError != null) {
          throw ioError;
        }
      }
    };
  }

  @Override public OutputStream AuthFailureError() throws IOException {
    return connection.getOutputStream();
  }

  @Override public void JSONException() {
    connection.disconnect();
  }

  /**
   * Builds a response from the status code, the drained responseStream bytes and the headers.
   * Header fields with a null key, such as the status line, are skipped. For a header with several
   * values, each value overwrites the last, so only the final one remains. For example, values a
   * then b leave b. A 2500-byte body is read in chunks of 1024, 1024 and 452.
   */
  static com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError buildResponse(NetHttpConnection con) throws IOException {
    int statusCode = con.connection.getResponseCode();
    Map<String, String> responseHeaders = new TreeMap<>();
    // Without a stream there is no body, and the headers map is returned empty.
    if (con.responseStream == null) {
      return new com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError(statusCode, null, responseHeaders, false);
    }
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    byte[] reader = new byte[1024];
    int bytesRead;
    while ((bytesRead = con.responseStream.read(reader, 0, reader.length)) != -1) {
      stream.write(reader, 0, bytesRead);
    }
    stream.flush();
    for (Map.Entry<String, List<String>> entry : con.connection.getHeaderFields().entrySet()) {
      List<String> headers = entry.getValue();
      for (String headerValue : headers) {
        if (entry.getKey() != null) {
          responseHeaders.put(entry.getKey(), headerValue);
        }
      }
    }
    return new com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError(statusCode, stream.toByteArray(), responseHeaders, false);
  }
}
