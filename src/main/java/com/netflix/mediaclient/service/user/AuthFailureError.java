package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;

/**
 * What the user agent's sign-in and profile flows share: the agent, its user manager, the
 * message-security agent and the agent's handler; and the end of a sign-in, which makes the
 * account's user and profiles current.
 */
abstract class AuthFailureError {
    /** Log tag of the flow. */
    final String Request$ResourceLocationType;
    final start JSONException;
    final Context ServerError;
    final canSendEvent NetworkError_3;
    final com.netflix.mediaclient.service.msl.MslAgent values;
    final Handler valueOf_3;
    final Logger AuthFailureError;

    AuthFailureError(Handler handler, start userAgent, com.netflix.mediaclient.service.msl.MslAgent msl) {
        this.Request$ResourceLocationType = getClass().getSimpleName();
        this.JSONException = userAgent;
        this.ServerError = userAgent.b_();
        this.NetworkError_3 = userAgent.send();
        this.values = msl;
        this.valueOf_3 = handler;
        this.AuthFailureError = userAgent.VolleyError();
    }

    /** Told how the end of a sign-in went. */
    interface JSONException {
        void AuthFailureError();

        void values(Status status);
    }

    /**
     * Ends a sign-in with the account: stores its user and profiles and makes its primary profile
     * current (not yet activated: the player still picks a profile).
     */
    final void values(com.netflix.mediaclient.e.NoConnectionError accountData, JSONException callback) {
        this.AuthFailureError.persistUser(accountData.ParseError());
        this.AuthFailureError.onNewLogin(accountData.AuthFailureError());
        UserProfile primaryProfile = accountData.NoConnectionError();
        String profileId = primaryProfile != null ? primaryProfile.getProfileGuid() : null;
        this.AuthFailureError.getCurrentProfileHolder().NetworkError(profileId);
        this.AuthFailureError.activateProfile(profileId, VolleyError.login);
        callback.AuthFailureError();
    }
}
