package com.netflix.android.volley.e;

/** An HTTP stack: performs one request and returns the HTTP response. */
public interface AuthFailureError extends com.android.volley.toolbox.HttpStack {
}
