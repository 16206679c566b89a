/*
 * Game user manager that forwards login, logout, profile refresh, profile selection, profile
 * queries and login configuration to a UserAgent, turning UserAgent callbacks into calls on the
 * caller's listener. The agent is looked up in Request$ResourceLocationType, which must run before
 * any other method because each one dereferences it. Any listener may be null; the work is still
 * done and the result is then dropped. Login and logout completion also call AuthFailureError on
 * e.ParseError's NetworkError result with b_() before the listener hears of it.
 */
package com.netflix.mediaclient.service.user;

import android.graphics.Color;
import android.view.KeyEvent;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery;


public final class ServerError extends com.netflix.mediaclient.service.AuthFailureError implements GameUserManager {

    public ServerError(PlatformClientContext platformClientContext,
                       String[] managerFilterList) {
        super(platformClientContext, managerFilterList);
    }

    /**
     * Constant name returned by AuthFailureError().
     */
    private String managerName = "gameUserManager";
    private UserAgent userAgent;

    @Override
    public final void Request$ResourceLocationType() {

        // Assigned here only; stays null until this runs.
        userAgent = AuthFailureError_3.values(UserAgent.class);

        AuthFailureError_3.values((Class) com.netflix.mediaclient.a.ServerError.AuthFailureError(47 - Color.alpha(0),
                (char) (KeyEvent.normalizeMetaState(0) + 64622), (android.os.Process.myPid() >> 22) + 259));

        // Passes the ParseError status to values after the agent is in place.
        values(com.netflix.mediaclient.android.app.ParseError.ParseError);
    }


    @Override
    public final String AuthFailureError() {
        return managerName;
    }

    @Override
    public final void AuthFailureError(final GameUserManager.AuthFailureError listener) {
        Log.ParseError("nf_gameUserMgr", "forceLogoutUser sending saveGameStateRequest");
        // The e.ParseError call with b_() runs before the listener and still runs when listener is
        // null.
        userAgent.logoutUser(new UserAgentCallback() {
            @Override
            public void onLogoutComplete(Status status, String profileGuid) {
                com.netflix.mediaclient.service.e.ParseError
                        .NoConnectionError.NetworkError()
                        .AuthFailureError(ServerError.this.b_());
                if (listener != null) {
                    listener.onLogoutComplete(status, profileGuid);
                }
            }
        });
    }


    @Override
    public final void JSONException(final GameUserManager.AuthFailureError listener) {
        Log.ParseError("nf_gameUserMgr", "refreshProfiles");
        // Only the status is forwarded; the profiles themselves are read later through
        // getAllProfiles.
        userAgent.refreshProfiles(new UserAgentCallback() {
            @Override
            public void onRefreshProfilesComplete(Status status) {
                if (listener != null) {
                    listener.onRefreshProfilesComplete(status);
                }
            }
        });
    }

    @Override
    public final void JSONException(String profileGuid, final String nqToken,
                                    final GameUserManager.AuthFailureError listener) {
        Log.ParseError("nf_gameUserMgr", "selectProfile sending saveGameStateRequest %s", profileGuid);
        // profileGuid and nqToken go to the agent as given; the listener gets the new and old
        // profile ids and the old token.
        userAgent.selectProfile(profileGuid, nqToken, new UserAgentCallback() {
            @Override
            public void onProfileChangeComplete(Status status, String profileGuid, String oldProfileGuid, String oldToken) {
                if (listener != null) {
                    listener.onProfileChangeComplete(status, profileGuid, oldProfileGuid, oldToken);
                }
            }
        });
    }


    @Override
    public final UserProfile getCurrentProfile() {
        // Asks the agent each time; nothing is cached here.
        return userAgent.getCurrentProfile();
    }

    @Override
    public final UserProfile[] getAllProfiles() {
        return userAgent.getAllProfiles();
    }

    @Override
    public final void NetworkError(final GameUserManager.AuthFailureError listener) {
        // Each agent callback becomes onLoginConfigResponse, so listeners tell success from
        // failure by the status and by whether data is null.
        userAgent.getNgpLoginConfiguration(new UserAgent.NgpLoginConfigCallback() {
            @Override
            public void onLoginConfigSuccess(NgpLoginConfigurationQuery.Data data) {
                if(listener != null) {
                    // Success is reported with the fixed ParseError status and the returned data.
                    listener.onLoginConfigResponse(com.netflix.mediaclient.android.app.ParseError.ParseError, data);
                }
            }

            @Override
            public void onLoginConfigFail(Status status) {
                if(listener != null) {
                    // status has error info for login failure
                    listener.onLoginConfigResponse(status, null);
                }
            }
        });
    }

    @Override
    public final void NoConnectionError(LoginParams params, final GameUserManager.AuthFailureError listener) {
        // As with logout, the e.ParseError call with b_() runs before the listener is notified.
        userAgent.loginUser(params, new UserAgentCallback() {
            @Override
            public void onLoginComplete(Status status, String userName, String loginSession) {
                com.netflix.mediaclient.service.e.ParseError
                        .NoConnectionError.NetworkError()
                        .AuthFailureError(ServerError.this.b_());
                if (listener != null) {
                    listener.onLoginComplete(status, userName, loginSession);
                }
            }
        });
    }
}
