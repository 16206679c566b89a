package com.netflix.android.volley;

/** Performs a request over the network. */
public interface send extends com.android.volley.Network {
}
