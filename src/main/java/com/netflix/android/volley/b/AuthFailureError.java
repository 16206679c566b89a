package com.netflix.android.volley.b;

import android.content.Context;

/**
 * What the GraphQL client is built from: the context, the GraphQL URL and the sender that puts
 * each request on the network agent's queue.
 */
public final class AuthFailureError {
    public final Context context;
    public final String serverUrl;
    public final com.netflix.mediaclient.service.c.NetworkError sender;

    public AuthFailureError(Context context, String serverUrl, com.netflix.mediaclient.service.c.NetworkError sender) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.sender = sender;
    }
}
