/*
 * Mutable status that holds a required StatusCode plus a settable message and boolean flag; the
 * constructor rejects null with IllegalArgumentException, so the inherited delegating methods
 * always have a code to work on.
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

public class NetflixStatus extends JSONException {
    private String message;
    private boolean request;

    public NetflixStatus(StatusCode statusCode) {
        if (statusCode == null) {
            throw new IllegalArgumentException("Status code can not be null!");
        }
        this.statusCode = statusCode;
    }

    public final void AuthFailureError(boolean request) {
        this.request = request;
    }

    public final String JSONException() {
        return this.message;
    }

    public final void NetworkError(String message) {
        this.message = message;
    }

    public final boolean Request() {
        return this.request;
    }

    public String toString() {
        return "NetflixStatus, " + this.statusCode;
    }
}
