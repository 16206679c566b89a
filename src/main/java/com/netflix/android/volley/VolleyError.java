/*
 * Extends Volley's VolleyError with the same four constructors, so one catch of Volley's type also
 * takes these errors.
 */
package com.netflix.android.volley;

/** A failed request, as Volley reports it. */
public class VolleyError extends com.android.volley.VolleyError {
    public VolleyError() {
    }

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
