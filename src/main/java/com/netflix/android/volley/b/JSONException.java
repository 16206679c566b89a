package com.netflix.android.volley.b;

/** An HTTP stack: performs one request and returns the HTTP response. */
public interface JSONException extends com.android.volley.toolbox.HttpStack {
}
