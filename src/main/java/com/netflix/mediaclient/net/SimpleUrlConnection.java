/*
 * Adapts one HttpURLConnection to the client's connection interface. The constructor sets up a
 * chunked upload with the given headers. The caller writes the body through JSONException() and
 * then reads the response through the stream from ParseError(). That stream opens the real
 * response only on its first read. A status of 400 or above becomes a wrapped ServerError carrying
 * the status, error body and headers, and the wrapper stores the failure, so every later read
 * throws it again.
 */
package com.netflix.mediaclient.net;

import com.netflix.android.volley.ServerError;
import com.netflix.mediaclient.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class SimpleUrlConnection implements com.netflix.msl.client.b.NetworkError {
    /**
     * Set lazily by the reading stream; after a 400-plus response it holds the drained error
     * stream instead of the normal one.
     */
    private InputStream inputStream;
    private HttpURLConnection connection;
    private final String url;
    private final Object tag;

    public SimpleUrlConnection(String url, Map<String, String> headers, Object tag) throws IOException {
        this.url = url;
        this.tag = tag;
        this.connection = (HttpURLConnection) new URL(url).openConnection();
        // Chunked mode with 1024-byte chunks lets the body be streamed without a known length; it
        // has to be set before the connection opens.
        this.connection.setChunkedStreamingMode(1024);
        // With output enabled and no method set, HttpURLConnection sends a POST.
        this.connection.setDoOutput(true);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                this.connection.addRequestProperty(header.getKey(), header.getValue());
            }
        }
    }

    public final OutputStream JSONException() throws IOException {
        return this.connection.getOutputStream();
    }

    public final void NetworkError() {
        this.connection.disconnect();
    }

    public final Map<String, List<String>> NoConnectionError() {
        return this.connection.getHeaderFields();
    }

    /**
     * Each call returns a new wrapper, but all of them share the outer inputStream field, while
     * each keeps its own failure.
     */
    public final InputStream ParseError() {
        return new InputStream() {
            // Once set, no new attempt is made: every read throws this same exception.
            private IOException failure;

            private void ensureStreamOpened() throws IOException {
                if (SimpleUrlConnection.this.inputStream == null && this.failure == null) {
                    try {
                        SimpleUrlConnection.this.inputStream = SimpleUrlConnection.this.connection.getInputStream();
                        // The response code is read only after getInputStream succeeded, so the
                        // connection has already been made.
                        Log.ParseError("nf_SimpleUrlConnectionr", "getInputStream::init: url=%s tag=%s responseCode=%d", SimpleUrlConnection.this.url, SimpleUrlConnection.this.tag, Integer.valueOf(SimpleUrlConnection.this.connection.getResponseCode()));
                    } catch (IOException e) {
                        Log.ParseError("nf_SimpleUrlConnectionr", e, "getInputStream::init: failed, url=%s tag=%s responseCode=%d", SimpleUrlConnection.this.url, SimpleUrlConnection.this.tag, Integer.valueOf(SimpleUrlConnection.this.connection.getResponseCode()));
                        // For example, a 404 takes this branch and its error body is captured; a
                        // lower code or a connection failure makes the original IOException the
                        // stored failure.
                        if (SimpleUrlConnection.this.connection.getResponseCode() >= 400) {
                            int responseCode = SimpleUrlConnection.this.connection.getResponseCode();
                            Map<String, String> headerProps = new TreeMap();
                            byte[] data = null;
                            // getErrorStream can return null when the server sent no body; then
                            // data stays null and the header map stays empty.
                            SimpleUrlConnection.this.inputStream = SimpleUrlConnection.this.connection.getErrorStream();
                            if (SimpleUrlConnection.this.inputStream != null) {
                                ByteArrayOutputStream out = new ByteArrayOutputStream();
                                byte[] buffer = new byte[1024];
                                // Reads the whole error body into memory in 1 KB pieces until read
                                // returns -1.
                                while (true) {
                                    int count = SimpleUrlConnection.this.inputStream.read(buffer, 0, buffer.length);
                                    if (count == -1) {
                                        break;
                                    }
                                    out.write(buffer, 0, count);
                                }
                                out.flush();
                                data = out.toByteArray();
                                // The null key that HttpURLConnection uses for the status line is
                                // skipped; for a header with several values, the last value wins
                                // because the map keeps one value per name.
                                for (Map.Entry<String, List<String>> header : SimpleUrlConnection.this.connection.getHeaderFields().entrySet()) {
                                    for (String value : header.getValue()) {
                                        if (header.getKey() != null) {
                                            headerProps.put(header.getKey(), value);
                                        }
                                    }
                                }
                            }
                            // The error stream has been read to its end here, so the server error
                            // reaches the caller only through this exception.
                            this.failure = new WrappedVolleyIOException(new ServerError(new com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError(responseCode, data, headerProps, false)));
                        } else {
                            this.failure = e;
                        }
                    }
                }
                if (this.failure != null) {
                    throw this.failure;
                }
            }

            public int read() throws IOException {
                ensureStreamOpened();
                // ensureStreamOpened either leaves inputStream set or throws, so the delegate call
                // never sees a stream that was never opened.
                return SimpleUrlConnection.this.inputStream.read();
            }

            public int read(byte[] buffer, int offset, int length) throws IOException {
                ensureStreamOpened();
                return SimpleUrlConnection.this.inputStream.read(buffer, offset, length);
            }
        };
    }
}
