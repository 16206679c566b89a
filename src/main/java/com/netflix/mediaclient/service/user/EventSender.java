/*
 * Runs a profile switch. JSONException checks the target profile and the credential user id, then
 * submits a ProfileSwitchRequest whose callback feeds handleSwitchResult. On success, the switch
 * result's gamer and logging values are copied onto the looked-up profile, its token is saved and
 * the profile is handed to onProfileFetched. On failure, the code may request an MSL logout and
 * may replace the status. Each early exit and each callback branch ends in notifySelectEnded,
 * which passes the final status to the caller's callback and announces the profile change.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.removeIfExclusiveContext;

public final class EventSender extends AuthFailureError implements TimeoutError {
    private final com.netflix.mediaclient.service.d.JSONException eventLogger;

    public EventSender(Handler handler, start userAgent, com.netflix.mediaclient.service.msl.MslAgent mslAgent, com.netflix.mediaclient.service.d.JSONException eventLogger) {
        super(handler, userAgent, mslAgent);
        this.eventLogger = eventLogger;
    }

    /**
     * Callback target for the switch request: the lambda in JSONException binds the profile, ids
     * and caller callback, while status, result and message come from the request.
     */
    private void handleSwitchResult(UserProfile userProfile, String profileId, String profileToken, UserAgentCallback userAgentCallback, Status status, com.netflix.mediaclient.service.user.e.ProfileSwitchRequest.ProfileInfo switchResult, String message) {
        // Success needs both status.AuthFailureError() and a non-null result; a passing status
        // with a null result falls into the failure branches below.
        if (status.AuthFailureError() && switchResult != null) {
            Log.AuthFailureError("nf_userAgent_FlowProfile", "Profile switched: %s", switchResult.toString());
            userProfile.setGamerProfileId(switchResult.getGamerProfileId());
            userProfile.setLoggingId(switchResult.getLoggingId());
            userProfile.setGamerAccessToken(switchResult.getAccessToken());
            userProfile.setUcid(switchResult.getUcid());
            // The token is saved before onProfileFetched, so it is already stored when the profile
            // becomes current; the success notice carries no message.
            AuthFailureError.saveProfileToken(profileId, profileToken);
            AuthFailureError.onProfileFetched(profileId, userProfile);
            notifySelectEnded(status, userAgentCallback, null);
            return;
        }
        Status logEvent = com.netflix.mediaclient.android.app.ParseError.logEvent;
        // An authentication error requests an MSL logout but keeps the original status for the
        // caller.
        if (status.NoConnectionError() == StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR) {
            Log.NetworkError("nf_userAgent_FlowProfile", "profile switch failed with %s", status);
            JSONException.requestMslLogout();
        } else if (AuthFailureError.isCurrentProfileKnownToMsl()) {
            Log.NetworkError("nf_userAgent_FlowProfile", "We have UserID token, continue and report an error");
        } else {
            Log.NoConnectionError("nf_userAgent_FlowProfile", "We do NOT have UserID token, log user out, we are in wrong state");
            JSONException.requestMslLogout();
            status = logEvent;
        }
        notifySelectEnded(status, userAgentCallback, message);
    }

    /**
     * Passes status, message and the current profile to the caller's callback through
     * addContext.AuthFailureError, then gives the same status to CookieStore.notifyProfileChange.
     */
    private void notifySelectEnded(Status status, UserAgentCallback userAgentCallback, String message) {
        Log.NetworkError("nf_userAgent_FlowProfile", "selectProfileEnded %s", status);
        addContext.AuthFailureError(valueOf_3, status, message, AuthFailureError.getCurrentProfile(), userAgentCallback);
        CookieStore.notifyProfileChange(valueOf_3, JSONException.EventSender(), status);
    }

    @Override
    public final void JSONException(String profileId, String profileToken, UserAgentCallback userAgentCallback) {
        UserProfile profile = AuthFailureError.getProfile(profileId);
        if (profile == null) {
            Log.NetworkError("nf_userAgent_FlowProfile", "Unknown profile ID: %s ", profileId);
            notifySelectEnded(com.netflix.mediaclient.android.app.ParseError.shouldSample, userAgentCallback, null);
        } else if (profileId == null) {
            Log.NoConnectionError("nf_userAgent_FlowProfile", "ProfileId can not ba null!");
            notifySelectEnded(com.netflix.mediaclient.android.app.ParseError.shouldSample, userAgentCallback, null);
        } else {
            // The credential user id comes from the profile holder; if
            // removeIfExclusiveContext.AuthFailureError rejects it, no request is sent.
            String credentialUserId = AuthFailureError.getCurrentProfileHolder().ParseError();
            if (removeIfExclusiveContext.AuthFailureError(credentialUserId)) {
                Log.NetworkError("nf_userAgent_FlowProfile", "Unknown credentialUserId: %s", credentialUserId);
                notifySelectEnded(com.netflix.mediaclient.android.app.ParseError.shouldSample, userAgentCallback, null);
                return;
            }
            // Runs only after all checks pass, right before the request is built.
            this.eventLogger.ParseError();
            // The lambda binds the looked-up profile object, so a success updates that same
            // instance in place.
            com.netflix.mediaclient.service.user.e.ProfileSwitchRequest.ProfileSwitchCallback onSwitchResult = (status, switchResult, message) -> handleSwitchResult(profile, profileId, profileToken, userAgentCallback, status, switchResult, message);
            // values.NetworkError receives the current credential user id and the target profile
            // id before the request is submitted.
            values.NetworkError(credentialUserId, profileId);
            JSONException.NetworkError(new com.netflix.mediaclient.service.user.e.ProfileSwitchRequest(profileId, profileToken, onSwitchResult));
        }
    }
}
