/*
 * A UserAgent stub for the SDK tests. A test sets its state, profile, language and shared-logout
 * answer through fields, and each action method the SDK calls appends its name to calls instead of
 * doing any work. Queries answer straight from those fields. Readiness callbacks and the
 * shared-logout check call back at once on the caller's thread, so a test sees the whole outcome
 * as soon as its call returns.
 */
package com.netflix.nfgsdk.internal;

import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.user.LoginParams;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.UserAgentCallback;
import com.netflix.mediaclient.service.user.UserStatusListener;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;

import java.util.ArrayList;
import java.util.List;

/** A user agent whose state the test sets; it records the calls the SDK makes on it. */
public class TestUserAgent implements UserAgent {
    /**
     * Starts as NotSignedIn, so isUserLoggedIn is false until a test changes it. Every other state
     * counts as logged in.
     */
    public UserState state = UserState.NotSignedIn;
    public UserProfile profile;
    String language;
    /**
     * The answer performSharedLogoutCheck gives its callback; false unless a test sets it.
     */
    boolean sharedLogout;
    public final List<String> calls = new ArrayList<>();
    final List<UserStatusListener> listeners = new ArrayList<>();
    /**
     * Returned by valueOf(). It stays null unless a test assigns it, as DefaultUserAuthCheckerTest
     * does before each check.
     */
    PlatformClientContext context;

    @Override public String AuthFailureError() { return "user"; }
    @Override public PlatformClientContext valueOf() { return context; }
    @Override public com.netflix.nfgsdk.internal.graphql.a.valueOf values() { return null; }
    @Override public boolean NetworkError() { return true; }
    @Override public boolean ServerError() { return true; }
    @Override public boolean JSONException(String dependencyName) { return true; }
    @Override public String[] JSONException() { return new String[0]; }
    /**
     * The listener is told at once that this agent is ready, with no waiting or thread hop.
     */
    @Override public void JSONException(AgentReadyListener listener) { listener.onReady(this); }
    @Override public void addListener(UserStatusListener listener) { listeners.add(listener); }
    @Override public void removeListener(UserStatusListener listener) { listeners.remove(listener); }
    @Override public UserState getUserState() { return state; }
    @Override public boolean isUserLoggedIn() { return state != UserState.NotSignedIn; }
    /**
     * Activation depends only on whether a profile is set, whatever the state.
     */
    @Override public boolean isCurrentProfileActivated() { return profile != null; }
    @Override public UserProfile getCurrentProfile() { return profile; }
    @Override public String getCurrentProfileGuid() { return profile == null ? null : profile.getProfileGuid(); }
    /**
     * With no profile this returns null rather than an empty array; otherwise it returns a
     * one-element array.
     */
    @Override public UserProfile[] getAllProfiles() { return profile == null ? null : new UserProfile[]{profile}; }
    @Override public String getCurrentAppLanguage() { return language; }
    @Override public void startSsoFlow() { calls.add("startSsoFlow"); }
    @Override public void loginUser(LoginParams loginParams, UserAgentCallback callback) { calls.add("loginUser"); }
    @Override public void selectProfile(String profileId, String pin, UserAgentCallback callback) { calls.add("selectProfile"); }
    @Override public void performSharedLogoutCheck(SharedLogoutCheckCallback callback) {
        calls.add("performSharedLogoutCheck");
        // The name is logged before the callback runs, so calls the callback triggers, such as
        // requestSharedLogout, come after it in calls.
        callback.onSharedLogoutCheckDone(sharedLogout);
    }
    @Override public void requestSharedLogout() { calls.add("requestSharedLogout"); }
    @Override public void requestMslLogout() { calls.add("requestMslLogout"); }
    /**
     * The reason is appended so tests can tell different logout reasons apart.
     */
    @Override public void requestNgpAccessLogout(LogoutReason reason, UserAgentCallback callback) { calls.add("requestNgpAccessLogout " + reason); }
    @Override public void logoutUser(UserAgentCallback callback) { calls.add("logoutUser"); }
    @Override public void onGamerAccessTokenRenewed(String accessToken) { calls.add("onGamerAccessTokenRenewed"); }
    @Override public boolean oneTimeDeleteUserData() { return false; }
    @Override public void getNgpLoginConfiguration(NgpLoginConfigCallback callback) { calls.add("getNgpLoginConfiguration"); }
    @Override public void refreshProfiles(UserAgentCallback callback) { calls.add("refreshProfiles"); }
    @Override public com.netflix.mediaclient.service.webclient.UserCredentialRegistry getUserCredentialRegistry() { return null; }
    @Override public com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry getMSLUserCredentialRegistry() { return null; }
}
