package com.netflix.android.volley;

/** The request could not be authorised, or its headers or body could not be produced. */
public class AuthFailureError extends VolleyError {
    public AuthFailureError(String message, Throwable cause) {
        super(message, cause);
    }
}
