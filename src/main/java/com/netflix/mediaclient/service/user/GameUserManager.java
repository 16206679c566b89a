package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery;

/**
 * The user manager the sign-in and profile screens use: it forwards to the user agent and reports
 * to a listener.
 */
public interface GameUserManager extends Agent {
    /** Logs the user out. */
    void AuthFailureError(AuthFailureError listener);

    /** Refreshes the account's profiles. */
    void JSONException(AuthFailureError listener);

    /** Selects the profile, with its PIN when it is locked. */
    void JSONException(String profileGuid, String pin, AuthFailureError listener);

    /** Fetches the login configuration. */
    void NetworkError(AuthFailureError listener);

    /** Logs in with the given credentials. */
    void NoConnectionError(LoginParams params, AuthFailureError listener);

    /** The current profile, or null. */
    UserProfile getCurrentProfile();

    /** The account's profiles, or null. */
    UserProfile[] getAllProfiles();

    /** Told how a request ended; each does nothing unless overridden. */
    interface AuthFailureError {
        default void onLogoutComplete(Status status, String profileGuid) {
        }

        default void onRefreshProfilesComplete(Status status) {
        }

        default void onProfileChangeComplete(Status status, String profileGuid, String oldProfileGuid, String oldToken) {
        }

        default void onLoginComplete(Status status, String userName, String loginSession) {
        }

        /** The login configuration, or null with the failure's status. */
        default void onLoginConfigResponse(Status status, NgpLoginConfigurationQuery.Data data) {
        }
    }
}
