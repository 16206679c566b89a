package com.netflix.android.volley;

/** No connection could be made to the server. */
public class NoConnectionError extends VolleyError {
    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
