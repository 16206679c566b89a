package com.netflix.android.volley;

/** The server answered with an error status; the response holds its code, body and headers. */
public class ServerError extends VolleyError {
    public final com.netflix.msl.client.j.AuthFailureError response;

    public ServerError(com.netflix.msl.client.j.AuthFailureError response) {
        super("HTTP " + response.statusCode);
        this.response = response;
    }
}
