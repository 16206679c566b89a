package com.netflix.android.volley;

import java.net.HttpURLConnection;

/**
 * A request on the queue: Volley's request, made without an error listener, with a hook for its connections.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    public Request(int method, String url) {
        super(method, url, null);
    }

    /** Called with each connection the HTTP stack opens for this request, before it is used. */
    public void NetworkError(HttpURLConnection connection) {
    }
}
