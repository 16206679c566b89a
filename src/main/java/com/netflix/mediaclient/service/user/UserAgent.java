package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery;

/**
 * The agent of the signed-in user: its state, profiles, sign-in flows and logouts.
 */
public interface UserAgent extends Agent {

    /** Why the user was signed out. */
    enum LogoutReason {
        MSL,
        UserInitiated,
        SharedLogout,
        NgpAccessDeniedLogout,
        NgpAccessDeniedLogoutSuggested;

        /** The reason as the logout report writes it. */
        public String JSONException() {
            return name();
        }
    }

    enum UserState {
        NotSignedIn,
        SignedIn,
        SignedInForceSelectProfile
    }

    /** Told of the login configuration, or why it could not be had. */
    interface NgpLoginConfigCallback {
        void onLoginConfigSuccess(NgpLoginConfigurationQuery.Data data);

        void onLoginConfigFail(Status status);
    }

    interface SharedLogoutCheckCallback {
        /** True when another app of the account has signed out since this one signed in. */
        void onSharedLogoutCheckDone(boolean shouldLogout);
    }

    /** The game app the agent runs in. */
    PlatformClientContext valueOf();

    /** The GraphQL client the user's requests go through. */
    com.netflix.nfgsdk.internal.graphql.a.valueOf values();

    void addListener(UserStatusListener listener);

    void removeListener(UserStatusListener listener);

    UserState getUserState();

    boolean isUserLoggedIn();

    boolean isCurrentProfileActivated();

    UserProfile getCurrentProfile();

    String getCurrentProfileGuid();

    UserProfile[] getAllProfiles();

    String getCurrentAppLanguage();

    void startSsoFlow();

    void getNgpLoginConfiguration(NgpLoginConfigCallback callback);

    void refreshProfiles(UserAgentCallback callback);

    /** The credentials direct requests carry, or null when there are none. */
    UserCredentialRegistry getUserCredentialRegistry();

    /** The current user as message-security requests are sent for. */
    MSLUserCredentialRegistry getMSLUserCredentialRegistry();

    void loginUser(LoginParams loginParams, UserAgentCallback callback);

    void selectProfile(String profileId, String pin, UserAgentCallback callback);

    void performSharedLogoutCheck(SharedLogoutCheckCallback callback);

    void requestSharedLogout();

    void requestMslLogout();

    void requestNgpAccessLogout(LogoutReason reason, UserAgentCallback callback);

    void logoutUser(UserAgentCallback callback);

    void onGamerAccessTokenRenewed(String accessToken);

    boolean oneTimeDeleteUserData();
}
