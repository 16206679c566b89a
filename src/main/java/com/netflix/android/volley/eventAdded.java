package com.netflix.android.volley;

/** Performs a request over the network. */
public interface eventAdded extends com.android.volley.Network {
}
