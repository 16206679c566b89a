package com.netflix.android.volley;

/** The queue's response cache. */
public interface valueOf extends com.android.volley.Cache {
}
