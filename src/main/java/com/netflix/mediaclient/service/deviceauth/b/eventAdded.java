package com.netflix.mediaclient.service.deviceauth.b;

import com.netflix.mediaclient.StatusCode;

/**
 * Status checks the error screens make.
 */
public final class eventAdded {
    private eventAdded() {
    }

    /** Whether the code is one of the network failures. */
    public static boolean ParseError(StatusCode code) {
        return code != null && StatusCode.NetworkError(code.getValue());
    }

    /** The code as the error screens show it: its name in debug builds, else its number. */
    public static String AuthFailureError(StatusCode code) {
        return com.netflix.mediaclient.util.JSONException.AuthFailureError ? code.toString() : String.valueOf(code.AuthFailureError());
    }
}
