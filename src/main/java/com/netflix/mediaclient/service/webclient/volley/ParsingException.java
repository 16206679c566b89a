package com.netflix.mediaclient.service.webclient.volley;

import com.netflix.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;

/** The response's content could not be read. */
public class ParsingException extends VolleyError {
    public ParsingException(String message) {
        super(message);
    }

    /** The status a failure with this message is reported with. */
    public static StatusCode NoConnectionError(String message) {
        return StatusCode.RESPONSE_PARSE_ERROR;
    }
}
