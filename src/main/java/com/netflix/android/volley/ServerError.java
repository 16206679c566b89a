package com.netflix.android.volley;

/** The server answered with an error status; the response holds its code, body and headers. */
public class ServerError extends VolleyError {
    public final com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError response;

    public ServerError(com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError response) {
        super("HTTP " + response.JSONException_3);
        this.response = response;
    }
}
