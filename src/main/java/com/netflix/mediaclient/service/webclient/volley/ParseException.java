/*
 * A VolleyError built from either a message or an underlying cause, each handed straight to
 * VolleyError.
 */
package com.netflix.mediaclient.service.webclient.volley;

import com.netflix.android.volley.VolleyError;

/** The response could not be parsed. */
public class ParseException extends VolleyError {
    public ParseException(String message) {
        super(message);
    }

    public ParseException(Throwable cause) {
        super(cause);
    }
}
