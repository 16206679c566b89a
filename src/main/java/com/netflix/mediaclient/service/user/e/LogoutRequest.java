/*
 * Sends the logout GraphQL mutation as an MSL request and reports the outcome through
 * LogoutCallback. values(String) parses the reply into an NGPLogout, and values(Object) routes it
 * to success or failure. AuthFailureError covers requests that fail before any reply is parsed.
 * Failures are logged as identity error events before the callback runs.
 */
package com.netflix.mediaclient.service.user.e;

import com.netflix.android.volley.VolleyError;
import com.netflix.cl.Logger;
import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.webclient.model.leafs.game.LogoutResponse;

public final class LogoutRequest
        extends com.netflix.mediaclient.service.msl.c.values {
    private final LogoutCallback callback;
    private final String query;
    private LogoutResponse response;

    LogoutRequest(LogoutCallback callback) {
        this.callback = callback;

        StringBuilder sb = new StringBuilder();
        // The two inline fragments let the reply carry either a message on success or a reason on
        // failure.
        sb.append("mutation NgpLogout { ngpLogout { ");
        sb.append("... on NGPLogoutSuccess { message } ");
        sb.append("... on NGPLogoutFailure {reason }");
        sb.append("}}");
        query = sb.toString();
    }

    @Override
    public Object ServerError() {
        return com.netflix.mediaclient.net.NetworkRequestType.LOGOUT;
    }

    @Override
    public String dumpEvent() {
        return query;
    }

    @Override
    public Object values(String json) throws VolleyError {
        return parseResponse(json);
    }

    @Override
    public void values(Object data) {
        final LogoutResponse.NGPLogout logout = (LogoutResponse.NGPLogout) data;
        if (callback != null) {
            // A non-null reason marks failure even if message is also set; with no callback,
            // neither branch logs anything.
            if (logout.reason != null) {
                String reason = logout.reason;
                Status errorStatus = com.netflix.mediaclient.android.app.NetworkError.shouldSample;
                logLogoutError(errorStatus);
                callback.onLogoutRequestDone(logout.reason, errorStatus);
            } else {
                callback.onLogoutRequestDone(logout.message,
                        com.netflix.mediaclient.android.app.NetworkError.valueOf);
            }
        }
    }

    private LogoutResponse.NGPLogout parseResponse(String json)
            throws VolleyError {
        try {
            response = new LogoutResponse(json);
            // A missing level anywhere in data.ngpLogout counts as empty. That VolleyError, like
            // any parse exception, is caught below and rewrapped, so callers see one VolleyError
            // whose cause is the original.
            if (response.JSONException == null
                    || response.JSONException.data == null
                    || response.JSONException.data.ngpLogout == null) {
                throw new VolleyError("Empty Logout Response");
            }
        } catch (Throwable throwable) {
            throw new VolleyError(throwable);
        }
        return response.JSONException.data.ngpLogout;
    }

    @Override
    public void AuthFailureError(Status errorStatus) {
        logLogoutError(errorStatus);
        if (callback != null) {
            // The callback gets null text here, since no reply was parsed.
            callback.onLogoutRequestDone(null, errorStatus);
        }
    }

    private static void logLogoutError(Status errorStatus) {
        // The event detail carries the status code value as text together with the status name;
        // the remaining detail fields are null.
        Logger.INSTANCE.logEvent(new ErrorOccurred(
                ErrorType.identity, new ErrorDetails(String.valueOf(errorStatus.valueOf().NetworkError()),
                errorStatus.valueOf().name(), null, null, null)));
    }

    @Override
    public String getSession() {
        return "LogoutMSLRequest";
    }

    public interface LogoutCallback {
        void onLogoutRequestDone(String str, Status status);
    }
}
