/*
 * Runs DefaultUserAuthChecker.checkUserAuth against a TestUserAgent whose state each test sets. It
 * records both the calls the checker makes on the agent and the screens it asks SdkUiApi to show.
 * The helpers build what the checker's constructor takes: a client context that hands out the
 * application and one recording Screens, a platform whose registry returns only the given agent,
 * and a GameAppContext made without running its constructor. In all three cases the result
 * callback list stays empty, so each outcome is read from the agent's call log and the screens
 * list.
 */
package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NoConnectionError;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.ui.api.ProfileGateReason;
import com.netflix.mediaclient.ui.api.SdkUiApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The auth check sends a signed-out player to SSO sign-in, a player whom another app signed out
 * to the shared logout, and a player without a complete profile to the profile gate.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultUserAuthCheckerTest {
    /** What the screens were asked to show. */
    static final class Screens implements SdkUiApi {
        /**
         * Only five screen methods append a tag, and the profile gate adds its reason so different
         * reasons can be told apart. The other methods do nothing, so a call to them leaves no
         * trace and cannot fail a test.
         */
        final List<String> shown = new ArrayList<>();
        @Override public void onSdkInitFailed(Status status) { shown.add("initFailed"); }
        @Override public void createMenuView(UserAgent userAgent, Activity activity, int location) { }
        @Override public void onOfflineTokenExpired(Status status) { }
        @Override public void onAppUpdateRequired() { }
        @Override public void onGameLimitExceeded(Status status) { }
        @Override public void onNpgCheckAccessUnknownAction(Status status) { }
        @Override public void hideNetflixMenu() { }
        @Override public void showLoginPasswordUi() { shown.add("password"); }
        @Override public void showProfileGate(ProfileGateReason reason) { shown.add("profileGate " + reason); }
        @Override public void launchErrorActivityForStatus(Status status) { shown.add("error"); }
    }

    /**
     * The Robolectric application serves as every Context, and both SdkUiApi getters return the
     * same Screens. Whichever getter the checker reads, its screen calls land in one list.
     */
    static PlatformClientContext context(SdkUiApi screens) {
        return new PlatformClientContext() {
            @Override public Context ParseError() { return RuntimeEnvironment.getApplication(); }
            @Override public Context JSONException() { return RuntimeEnvironment.getApplication(); }
            @Override public Context getApplicationContext() { return RuntimeEnvironment.getApplication(); }
            @Override public SdkUiApi valueOf() { return screens; }
            @Override public SdkUiApi Request() { return screens; }
            @Override public long AuthFailureError() { return 0L; }
            @Override public String NoConnectionError() { return "game"; }
            @Override public Gson NetworkError() { return new Gson(); }
        };
    }

    /** A platform whose registry holds just the user agent. */
    static NetflixPlatform platformWith(UserAgent agent) {
        // JSONException(String) returns the agent for any name. values(Class) returns the agent
        // only when it is an instance of the requested class, and null otherwise. The other
        // registry entries are null.
        com.netflix.mediaclient.service.valueOf registry = new com.netflix.mediaclient.service.valueOf() {
            @Override public com.netflix.mediaclient.android.app.values AuthFailureError() { return null; }
            @Override public com.netflix.nfgsdk.a.valueOf valueOf() { return null; }
            @Override public Agent JSONException(String name) { return agent; }
            @Override public HandlerThread JSONException() { return null; }
            @Override public <T extends Agent> T values(Class<T> agentClass) {
                return agentClass.isInstance(agent) ? agentClass.cast(agent) : null;
            }
            @Override public <T extends Agent> void valueOf(Class<T> agentClass, AgentReadyListener<? super T> listener) { }
            @Override public com.netflix.nfgsdk.internal.storage.NgpStoreApi values() { return null; }
        };
        return new NetflixPlatform() {
            @Override public com.netflix.mediaclient.service.valueOf AuthFailureError() { return registry; }
            // Both init methods do nothing, so a callback passed here is never invoked.
            @Override public void valueOf(NoConnectionError callback) { }
            @Override public void valueOf() { }
            @Override public boolean values() { return true; }
        };
    }

    /** GameAppContext reads hidden ids when built; the checker only keeps it, so none is built. */
    static GameAppContext unbuiltGameAppContext() throws Exception {
        // Unsafe.allocateInstance creates the object without running any constructor, so its
        // fields stay null or zero.
        java.lang.reflect.Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return (GameAppContext) unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, GameAppContext.class);
    }

    private List<String> check(TestUserAgent agent, Screens screens) throws Exception {
        PlatformClientContext context = context(screens);
        // Set before the checker runs, so the agent's valueOf() returns this same context instead
        // of null.
        agent.context = context;
        com.netflix.nfgsdk.internal.f.AuthFailureError session =
                new com.netflix.nfgsdk.internal.f.AuthFailureError(context, new String[0], null);
        List<String> results = new ArrayList<>();
        new DefaultUserAuthChecker(RuntimeEnvironment.getApplication(), unbuiltGameAppContext(),
                platformWith(agent), agent, session)
                .checkUserAuth((code, reason) -> results.add(code + " " + reason));
        return results;
    }

    @Test
    public void aSignedOutPlayerStartsSsoSignIn() throws Exception {
        TestUserAgent agent = new TestUserAgent();
        Screens screens = new Screens();

        // The agent's default state is NotSignedIn, so the only call it records is startSsoFlow;
        // no shared-logout check happens on this path.
        assertTrue(check(agent, screens).isEmpty());
        assertEquals(Collections.singletonList("startSsoFlow"), agent.calls);
    }

    @Test
    public void aPlayerSignedOutByAnotherAppIsLoggedOutHere() throws Exception {
        TestUserAgent agent = new TestUserAgent();
        agent.state = UserAgent.UserState.SignedIn;
        // With this set, performSharedLogoutCheck passes true to its callback at once.
        agent.sharedLogout = true;
        Screens screens = new Screens();

        assertTrue(check(agent, screens).isEmpty());
        // The order is asserted: the check runs first, then the shared logout is requested, and no
        // screen is shown.
        assertEquals(Arrays.asList("performSharedLogoutCheck", "requestSharedLogout"), agent.calls);
        assertTrue(screens.shown.isEmpty());
    }

    @Test
    public void aPlayerWhoMustPickAProfileSeesTheProfileGate() throws Exception {
        TestUserAgent agent = new TestUserAgent();
        agent.state = UserAgent.UserState.SignedInForceSelectProfile;
        Screens screens = new Screens();

        assertTrue(check(agent, screens).isEmpty());
        // Here the check reports false, the default sharedLogout value, so the checker goes on to
        // show the profile gate with currentProfileIncomplete.
        assertEquals(Collections.singletonList("performSharedLogoutCheck"), agent.calls);
        assertEquals(Collections.singletonList("profileGate " + ProfileGateReason.currentProfileIncomplete), screens.shown);
    }
}
