/*
 * Switches the active user profile while offline, using only locally held data. It looks up the
 * profile, requires a gamer profile ID and a logging ID, requires a credential user ID and, for a
 * pin-locked profile, a matching pin, and only then applies the switch. Every branch ends by
 * passing a Status to notifyFailed. That method hands the status to the callback through
 * canSendEvent and posts a profile-change notice to listeners on ParseError_3.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.removeIfExclusiveContext;

final class ProfileSwitchHandler extends NetworkError implements send {
    private final com.netflix.mediaclient.service.logging.ParseError logger;

    ProfileSwitchHandler(Handler handler, UserAgentImpl userAgentImpl, com.netflix.mediaclient.service.msl.MslAgentImpl endpointRegistry, com.netflix.mediaclient.service.logging.ParseError userActionLoggingAgent) {
        super(handler, userAgentImpl, endpointRegistry);
        this.logger = userActionLoggingAgent;
    }

    @Override
    public final void NetworkError(String userProfileId, String profilePin, UserAgentCallback callback) {
        Log.NetworkError("nf_userAgent_FlowProfileOffline", "Trying to switch to profile ID when offline: %s ", userProfileId);
        UserProfile profile = NoConnectionError.AuthFailureError(userProfileId);
        // The lookup result is tested before the ID itself, so a null ID is first passed to the
        // lookup and is rejected here if nothing is found.
        if (profile == null) {
            Log.NetworkError("nf_userAgent_FlowProfileOffline", "Unknown profile ID: %s ", userProfileId);
            notifyFailed(com.netflix.mediaclient.android.app.ParseError.shouldSample, callback);
            return;
        } else if (userProfileId == null) {
            Log.NoConnectionError("nf_userAgent_FlowProfileOffline", "ProfileId can not ba null!");
            notifyFailed(com.netflix.mediaclient.android.app.ParseError.shouldSample, callback);
            return;
        } else if (profile.getGamerProfileId() == null || profile.getLoggingId() == null) {
            Log.NetworkError("nf_userAgent_FlowProfileOffline", "Unknown game profile ID or logging ID, we can not switch when offline: %s ", userProfileId);
            notifyFailed(com.netflix.mediaclient.android.app.ParseError.getSession, callback);
            return;
        } else if (AuthFailureError_3.JSONException(userProfileId)) {
            String credentialsUserId = NoConnectionError.AuthFailureError().ParseError();
            if (removeIfExclusiveContext.AuthFailureError(credentialsUserId)) {
                Log.NetworkError("nf_userAgent_FlowProfileOffline", "Unknown credentialUserId: %s", credentialsUserId);
                notifyFailed(com.netflix.mediaclient.android.app.ParseError.shouldSample, callback);
                return;
            }
            // Starts true so that a profile without a pin lock proceeds without any comparison.
            boolean switchOK = true;
            if (profile.isProfilePinLocked()) {
                String profilePinSha = NoConnectionError.JSONException(profile);
                // Exact string equality against the stored value; a null stored value always
                // rejects the pin.
                if (profilePinSha == null || !profilePinSha.equals(profilePin)) {
                    Log.NoConnectionError("nf_userAgent_FlowProfileOffline", "Account is pin protected, but pin is NOT matched, abort!");
                    switchOK = false;
                } else {
                    Log.NetworkError("nf_userAgent_FlowProfileOffline", "Account is pin protected, pin is matched, proceed!");
                }
            } else {
                Log.NetworkError("nf_userAgent_FlowProfileOffline", "Account is NOT pin protected, proceed!");
            }
            if (switchOK) {
                // The logger is invoked before the profile is applied.
                this.logger.Request$ResourceLocationType();
                NoConnectionError.NetworkError(userProfileId, profile);
                notifyFailed(com.netflix.mediaclient.android.app.ParseError.ParseError, callback);
                return;
            }
            // Reached only on a pin mismatch, giving a status distinct from the success status.
            notifyFailed(com.netflix.mediaclient.android.app.ParseError.removeContext, callback);
            return;
        } else {
            Log.NetworkError("nf_userAgent_FlowProfileOffline", "We do not have user ID token, we can not switch when offline: %s ", userProfileId);
            notifyFailed(com.netflix.mediaclient.android.app.ParseError.startSession, callback);
            return;
        }
    }

    /**
     * Called for each outcome, success included; the status alone tells callers and listeners
     * which branch ran.
     */
    private void notifyFailed(Status status, UserAgentCallback callback) {
        Log.NetworkError("nf_userAgent_FlowProfileOffline", "selectProfileEnded %s", status);
        canSendEvent.NetworkError(ParseError_3, status, null, NoConnectionError.NoConnectionError(), callback);
        UserListenerNotifier.notifyProfileChange(ParseError_3, JSONException.TimeoutError(), status);
    }
}
