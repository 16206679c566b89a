/*
 * Fixed status over a StatusCode: its message is always null, its flag is always false, and
 * neither can be set; the constructor accepts null.
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

public final class ServerError extends JSONException {
    ServerError(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public final String JSONException() {
        return null;
    }

    public final boolean Request() {
        return false;
    }

    public final String toString() {
        return "NetflixImmutableStatus, " + this.statusCode;
    }
}
