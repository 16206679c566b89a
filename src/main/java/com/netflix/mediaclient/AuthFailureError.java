package com.netflix.mediaclient;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.mobile.ErrorOccurred;
import com.netflix.cl.model.game.mobile.Error;
import com.netflix.cl.model.game.mobile.ErrorType;
import com.netflix.mediaclient.android.app.Status;

/**
 * Logs an error that a screen showed (or met) as a CL ErrorOccurred event: its type, message,
 * code and whether the player saw it.
 */
public final class AuthFailureError {
    public static final AuthFailureError AuthFailureError = new AuthFailureError();

    private AuthFailureError() {
    }

    /** An error given by its message and code. */
    public static void NoConnectionError(ErrorType type, String message, String code, boolean displayed) {
        Logger.INSTANCE.logEvent(new ErrorOccurred(type, new Error(message, code, displayed, null)));
    }

    /** An error given by the status of the request that failed. */
    public void NetworkError(ErrorType type, Status status, boolean displayed) {
        NoConnectionError(type, status.JSONException(), String.valueOf(status.NoConnectionError().AuthFailureError()), displayed);
    }
}
