/*
 * Opens connections through a factory for one fixed URL, header map, tag and annotation list, and
 * records each one so all can later be disconnected together. Each connection is handed back
 * wrapped so that its input stream is buffered lazily and registered under that stream's hash
 * code. responseHeaders then finds the connection by that hash, so it only succeeds after the
 * wrapper's input stream has been requested.
 */
package com.netflix.msl.client.b;

import com.netflix.msl.client.e.values;
import com.netflix.msl.io.removeContext;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MslUrlConnection implements removeContext {

    /**
     * May be null; responseHeaders only notifies it when present.
     */
    private final ParseError listener;
    /**
     * Holds every connection created by NoConnectionError, guarded by locking the list itself.
     */
    private final List<com.netflix.msl.client.b.NetworkError> connections = new ArrayList<>();
    /**
     * Keyed by the buffered stream's hashCode; a second stream with an equal hash replaces the
     * earlier entry.
     */
    private final Map<Integer, com.netflix.msl.client.b.NetworkError> connectionsByHash = new HashMap<>();
    private final values connectionFactory;
    private final Object tag;
    private final URL url;
    private final List<Object> annotations;
    private final Map<String, String> headers;

    public MslUrlConnection(values connectionFactory, ParseError listener, URL url,
                            List<Object> annotations) {
        // Delegates with null headers.
        this(connectionFactory, listener, url, null, annotations);
    }

    public MslUrlConnection(values connectionFactory, ParseError listener, URL url,
                            Map<String, String> headers, List<Object> annotations) {
        // Delegates with a null tag.
        this(connectionFactory, listener, url, headers, null, annotations);
    }

    public MslUrlConnection(values connectionFactory, ParseError listener, URL url,
                            Map<String, String> headers, Object tag, List<Object> annotations) {
        // Only the URL is rejected when null; every other argument is stored as given.
        if (url == null) {
            throw new IllegalArgumentException("URL is null!");
        }
        this.connectionFactory = connectionFactory;
        this.url = url;
        this.headers = headers;
        this.tag = tag;
        this.annotations = annotations;
        this.listener = listener;
    }

    @Override
    public final removeContext.NetworkError NoConnectionError() throws IOException {
        // Each call asks the factory for a new connection and records it before any stream is
        // opened.
        final com.netflix.msl.client.b.NetworkError connection =
                connectionFactory.valueOf().AuthFailureError(url.toString(), headers, tag, annotations);
        synchronized (connections) {
            connections.add(connection);
        }
        return new removeContext.NetworkError() {
            InputStream stream = null;

            @Override
            public InputStream JSONException() throws IOException {
                // Wraps only once, so repeated calls return the same buffered stream and register
                // the connection a single time.
                if (stream == null) {
                    stream = new BufferedInputStream(connection.ParseError());
                    synchronized (connectionsByHash) {
                        // Callers pass this returned stream's hashCode to responseHeaders to reach
                        // the connection.
                        connectionsByHash.put(stream.hashCode(), connection);
                    }
                }
                return stream;
            }

            @Override
            public OutputStream NoConnectionError() throws IOException {
                // Returned directly on every call, without buffering or registration.
                return connection.JSONException();
            }
        };
    }


    @Override
    public final void ParseError(int streamHash) {
    }

    /**
     * Looks up the connection by stream hash and returns its headers after passing them to the
     * listener, or a new empty map when nothing is registered.
     */
    public final Map<String, List<String>> responseHeaders(int streamHash) {
        final com.netflix.msl.client.b.NetworkError connection;
        synchronized (connectionsByHash) {
            connection = connectionsByHash.get(streamHash);
        }
        if (connection == null)
            return new HashMap();
        final Map<String, List<String>> headers = connection.NoConnectionError();
        if (listener != null)
            listener.JSONException(headers);
        MslUrlConnection.visitHeaders(headers);
        return headers;
    }

    public final void disconnectAll() {
        synchronized (connections) {
            for (com.netflix.msl.client.b.NetworkError connection : connections) {
                // Entries stay in the list afterwards, so a later call reaches the same
                // connections again.
                connection.NetworkError();
            }
        }
    }

    @Override
    public final String toString() {
        // Reports the URL, tag and annotations but not the header map.
        return "MslUrlHttpURLConnectionImpl{" +
                "mUrl=" + url +
                ", mTag=" + tag +
                ", mAnnotations=" + annotations +
                '}';
    }


    // Walks every header entry; the values read are not used.
    private static void visitHeaders(final Map<String, List<String>> headers) {
        // A null map returns at once, before any entry is read.
        if (headers == null)
            return;
        headers.size();
        final Set<Map.Entry<String, List<String>>> items = headers.entrySet();
        for (final Map.Entry<String, List<String>> item : items) {
            final String key = item.getKey();
            final List<String> values = item.getValue();
            for (int index = 0; index < values.size(); ++index) {
                final String value = values.get(index);
            }
        }

    }



}
