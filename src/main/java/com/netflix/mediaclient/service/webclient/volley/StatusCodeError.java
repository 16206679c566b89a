package com.netflix.mediaclient.service.webclient.volley;

import com.netflix.mediaclient.StatusCode;
import com.netflix.android.volley.VolleyError;

/** A failed request that carries the status code it is reported with. */
public class StatusCodeError extends VolleyError {
    private final StatusCode statusCode;

    public StatusCodeError(StatusCode statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    /** The status code. */
    public StatusCode AuthFailureError() {
        return statusCode;
    }
}
