package com.netflix.mediaclient.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens the connections and builds the request queue of the network agent. */
public interface HttpStackFactory {
    HttpURLConnection NetworkError(URL url) throws IOException;

    com.netflix.android.volley.reinitForVppa AuthFailureError(com.android.volley.Cache cache,
            com.android.volley.Network network, int maxConnectionPerHost, String name);

    /** A connection that posts to the URL with the headers; nothing is sent until its streams are used. */
    com.netflix.msl.client.c.JSONException valueOf(String url, java.util.Map<String, String> headers, Object tag)
            throws IOException;
}
