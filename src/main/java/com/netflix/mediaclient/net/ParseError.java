/*
 * Hands out networking objects from one place: plain HttpURLConnections for a URL,
 * SimpleUrlConnection instances for the client's message layer, and an ExtLogger whose results are
 * delivered through a main-thread handler.
 */
package com.netflix.mediaclient.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netflix.android.volley.ExtLogger;
import com.netflix.android.volley.send;
import com.netflix.android.volley.values;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class ParseError implements NetworkError {
    private final Context context;

    public ParseError(Context context) {
        this.context = context;
    }

    public final HttpURLConnection NetworkError(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    public final com.netflix.msl.client.b.NetworkError AuthFailureError(String url, Map<String, String> headers, Object tag) throws IOException {
        return new SimpleUrlConnection(url, headers, tag);
    }

    public final ExtLogger NoConnectionError(com.android.volley.ExecutorDelivery jsException, send connectionFactory, String bodyContentType) {
        // The Handler on the main looper, wrapped in values, makes ExtLogger post its results on
        // the UI thread; the other arguments are passed through unchanged.
        return new ExtLogger(jsException, connectionFactory, 4, new values(new Handler(Looper.getMainLooper())), bodyContentType, new NoConnectionError());
    }
}
