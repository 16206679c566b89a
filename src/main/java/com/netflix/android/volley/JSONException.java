package com.netflix.android.volley;

/** The queue's response cache. */
public interface JSONException extends com.android.volley.Cache {
}
