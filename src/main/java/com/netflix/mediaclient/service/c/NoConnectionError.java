package com.netflix.mediaclient.service.c;

import com.netflix.android.volley.Request;
import com.netflix.android.volley.VolleyError;

import java.util.Map;

/** What the network tells about each request: before it is sent, its headers, its response or its failure. */
public interface NoConnectionError {
    void AuthFailureError(Request<?> request);

    void NetworkError(Request<?> request, Map<String, String> headers);

    void JSONException(Request<?> request, com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError response);

    void values(Request<?> request, VolleyError error);
}
