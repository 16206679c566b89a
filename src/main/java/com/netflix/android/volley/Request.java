package com.netflix.android.volley;

import java.net.HttpURLConnection;

/**
 * A request on the queue: Volley's request with the members this code calls under its own names.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    /** Request priorities, lowest first. */
    public enum NoConnectionError {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    public Request(int method, String url) {
        super(method, url, null);
    }

    /** Called with each connection the HTTP stack opens for this request, before it is used. */
    public void NetworkError(HttpURLConnection connection) {
    }
}
