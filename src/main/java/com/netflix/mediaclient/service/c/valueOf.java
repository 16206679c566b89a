/*
 * Wraps each network call with notifications through four overridable callbacks. The final
 * `NetworkError(request)` goes through `performRequest`, and the final `JSONException(request,
 * map)` passes its map to `NetworkError(request, map)`.
 */
package com.netflix.mediaclient.service.c;

import android.content.Context;

import com.netflix.android.volley.Request;
import com.netflix.android.volley.VolleyError;

import java.util.Map;

public abstract class valueOf extends com.netflix.android.volley.b.valueOf implements NoConnectionError {
    /**
     * Does nothing by default. AuthFailureError overrides it.
     */
    @Override
    public void NetworkError(Request<?> request, Map<String, String> map) {
    }

    /**
     * Calls getApplicationContext on `context`, so it must not be null. Only `httpStack` goes to
     * the superclass.
     */
    public valueOf(Context context, com.android.volley.toolbox.HttpStack httpStack) {
        super(httpStack);
        context.getApplicationContext();
    }

    @Override
    public final com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError NetworkError(Request<?> request) throws VolleyError {
        return performRequest(request);
    }

    // Notifies the callbacks before the request, after the response and on failure.
    private com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError performRequest(Request<?> request) throws VolleyError {
        try {
            // Only VolleyError is caught. A runtime exception from a callback or from the call
            // itself escapes without reaching `values`.
            AuthFailureError(request);
            com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError response = super.NetworkError(request);
            JSONException(request, response);
            return response;
        } catch (VolleyError e) {
            values(request, e);
            // Rethrowing after the failure callback lets the caller still see the error instead of
            // a missing response.
            throw e;
        }
    }

    @Override
    public final void JSONException(Request<?> request, Map<String, String> map) {
        NetworkError(request, map);
    }
}
