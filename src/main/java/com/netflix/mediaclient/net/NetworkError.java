package com.netflix.mediaclient.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Opens the connections and builds the request queue of the network agent. */
public interface NetworkError {
    HttpURLConnection NetworkError(URL url) throws IOException;

    com.netflix.msl.client.b.NetworkError AuthFailureError(String url, Map<String, String> headers, Object tag) throws IOException;

    com.netflix.android.volley.ExtLogger NoConnectionError(com.netflix.android.volley.JSONException cache,
            com.netflix.android.volley.send network, String name);
}
