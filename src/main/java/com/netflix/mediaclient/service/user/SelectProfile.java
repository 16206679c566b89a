/*
 * Validates a profile switch request step by step and reports one outcome Status per call. Each
 * rejection picks its own status; only a passing request records the profile through
 * onProfileFetched. Every path ends in a single call to finish, which hands the status and the
 * current profile to the caller's callback and posts a profile-change notice to the agent's
 * listeners.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.removeExclusiveContext;

final class SelectProfile extends AuthFailureError implements TimeoutError {
    private final com.netflix.mediaclient.service.d.JSONException errorReporter;

    SelectProfile(Handler handler, start userAgent, com.netflix.mediaclient.service.msl.MslAgent msl,
            com.netflix.mediaclient.service.d.JSONException errorReporter) {
        super(handler, userAgent, msl);
        this.errorReporter = errorReporter;
    }

    /**
     * The first failing check decides the status, in this order: no profile for password or a null
     * password, a missing gamer profile id or logging id, values.valueOf rejecting password, then
     * the current holder check; start passes its profile id as password.
     */
    public final void JSONException(String password, String pin, UserAgentCallback callback) {
        UserProfile profile = AuthFailureError.getProfile(password);
        if (profile == null) {
            finish(com.netflix.mediaclient.android.app.NetworkError.getSession, callback);
        } else if (password == null) {
            finish(com.netflix.mediaclient.android.app.NetworkError.getSession, callback);
        } else if (profile.getGamerProfileId() == null || profile.getLoggingId() == null) {
            finish(com.netflix.mediaclient.android.app.NetworkError.startSession, callback);
        } else if (!values.valueOf(password)) {
            finish(com.netflix.mediaclient.android.app.NetworkError.handleExclusiveSession, callback);
        } else if (removeExclusiveContext.valueOf(AuthFailureError.getCurrentProfileHolder().ParseError())) {
            finish(com.netflix.mediaclient.android.app.NetworkError.getSession, callback);
        } else {
            boolean pinAccepted = true;
            // A locked profile passes only if its stored pin token is non-null and equals pin, so
            // a null pin is rejected; unlocked profiles ignore pin.
            if (profile.isProfilePinLocked()) {
                String profilePin = AuthFailureError.getProfilePinToken(profile);
                pinAccepted = profilePin != null && profilePin.equals(pin);
            }
            if (pinAccepted) {
                // errorReporter.ParseError() runs only for an accepted switch, before the profile
                // is recorded.
                this.errorReporter.ParseError();
                AuthFailureError.onProfileFetched(password, profile);
                finish(com.netflix.mediaclient.android.app.NetworkError.valueOf, callback);
                return;
            }
            finish(com.netflix.mediaclient.android.app.NetworkError.removeIfExclusiveContext, callback);
        }
    }

    private void finish(Status status, UserAgentCallback callback) {
        addContext.AuthFailureError(this.valueOf_3, status, null, AuthFailureError.getCurrentProfile(), callback);
        CookieStore.notifyProfileChange(this.valueOf_3, JSONException.EventSender(), status);
    }
}
