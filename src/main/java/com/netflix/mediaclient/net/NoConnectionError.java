package com.netflix.mediaclient.net;

/** The retry policy of the request queue: Volley's default timeout and retries. */
public final class NoConnectionError extends com.android.volley.DefaultRetryPolicy {
}
