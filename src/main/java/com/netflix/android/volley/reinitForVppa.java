package com.netflix.android.volley;

/**
 * A request queue: a cache, a network, a pool of dispatcher threads and a delivery. Every
 * request added gets the queue's retry policy.
 */
public class reinitForVppa extends com.android.volley.RequestQueue {
    private final com.android.volley.RetryPolicy retryPolicy;

    public reinitForVppa(com.android.volley.Cache cache, com.android.volley.Network network, int threadPoolSize, com.android.volley.ExecutorDelivery delivery, String name,
                         com.netflix.mediaclient.net.RequestRetryPolicy retryPolicy) {
        super(cache, network, threadPoolSize, delivery);
        this.retryPolicy = retryPolicy;
    }

    /** Starts the dispatchers. */
    public void values() {
        start();
    }

    /** Adds a request to the queue. */
    public <T> Request<T> valueOf(Request<T> request) {
        request.setRetryPolicy(retryPolicy);
        add(request);
        return request;
    }
}
