package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.nfgsdk.internal.PlatformClientContext;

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
