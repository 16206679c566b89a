package com.netflix.mediaclient.net;

/** The retry policy of requests: Volley's default retries, with Volley's or the given timeout. */
public final class RequestRetryPolicy extends com.android.volley.DefaultRetryPolicy {
    public RequestRetryPolicy() {
    }

    public RequestRetryPolicy(int timeoutMs) {
        super(timeoutMs, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }
}
