package com.netflix.nfgsdk.internal.f;

import static com.netflix.mediaclient.service.deviceauth.EndpointRegistry.BASE_URL_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.netflix.NGP.DustNeon.player.MyUnityPlayerActivity;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.cl.Logger;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.e.WidevineDevice;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentTest;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.service.ServiceProviderImpl;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.UserStatusListener;
import com.netflix.mediaclient.service.webclient.model.leafs.UserProfileData;
import com.netflix.mediaclient.util.removeExclusiveContext;
import com.netflix.nfgsdk.internal.NfgSdkHelper;
import com.netflix.nfgsdk.internal.TestUserAgent;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The game session as the platform starts it, with the SDK's event hub joined to it: gameplay start, heartbeats and
 * stop follow the game's activity into and out of the foreground, and the events reach the backend's logging path.
 * The player's profile is the one stored at the last run; the backend answers only the logging requests, so the
 * profile refresh at start fails and the stored profile stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidevineDevice.class)
public class GameSessionTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /** The client-logging events the backend got, in order. */
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private HttpServer backend;
    private NetflixPlatform platform;
    private com.netflix.nfgsdk.internal.valueOf hub;
    private ActivityController<MyUnityPlayerActivity> game;
    private UserAgent userAgent;

    private void startWithAStoredProfile() throws Exception {
        dropTheDrmManager();
        backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            boolean logging = exchange.getRequestURI().getPath().equals("/ichnaea/cl2");
            if (logging) {
                try {
                    JSONArray batch = new JSONObject(new String(body, StandardCharsets.UTF_8)).getJSONArray("events");
                    for (int i = 0; i < batch.length(); i++) events.add(batch.getJSONObject(i));
                } catch (org.json.JSONException e) {
                    throw new java.io.IOException(e);
                }
            }
            exchange.sendResponseHeaders(logging ? 200 : 500, -1);
            exchange.close();
        });
        backend.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(BASE_URL_KEY, "http://127.0.0.1:" + backend.getAddress().getPort()).commit();
        com.netflix.mediaclient.service.user.canSendEvent.NoConnectionError(app, Collections.singletonList(
                new UserProfileData(new JSONObject("{\"guid\":\"p1\",\"name\":\"Ann\",\"profileGamingId\":\"g1\","
                        + "\"profileLoggingId\":\"l1\",\"gamerAccessToken\":\"t1\",\"ucid\":\"u1\",\"primaryLanguage\":\"en\"}"))));
        removeExclusiveContext.AuthFailureError(app, "useragent_current_profile_id", "p1");

        platform = NetflixPlatformProvider.INSTANCE.createNetflixPlatform(AgentTest.CONTEXT);
        hub = new com.netflix.nfgsdk.internal.valueOf(platform);
        game = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();
        List<Object> reports = new ArrayList<>();
        platform.valueOf(new com.netflix.mediaclient.service.NoConnectionError() {
            @Override public void JSONException(UserAgent agent) { reports.add(agent); }
            @Override public void valueOf(Status status) { reports.add(status); }
        });
        platform.valueOf();
        for (int i = 0; i < 1000 && reports.isEmpty(); i++) {
            idle();
        }
        // The start ends at the game user manager's hidden lookup (README); the session and the user agent are up.
        assertEquals(1, reports.size());
        userAgent = platform.AuthFailureError().values(UserAgent.class);
        assertTrue(userAgent.isCurrentProfileActivated());
        assertNotNull(platform.AuthFailureError().values(AuthFailureError.class).eventAdded());
    }

    @After
    public void stop() {
        // The server clock goes back to the device's.
        com.netflix.mediaclient.service.user.NoConnectionError.JSONException(app, System.currentTimeMillis());
        if (backend != null) {
            backend.stop(0);
            dropTheDrmManager();
        }
    }

    /** The DRM manager is made once a process; each test starts the platform as a new process does. */
    private static void dropTheDrmManager() {
        ReflectionHelpers.setStaticField(com.netflix.mediaclient.service.deviceauth.e.ServerError.class, "instance", null);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Flushes the logger and returns the events the backend got from index `from` on, once one of `type` is there. */
    private List<JSONObject> sentSince(int from, String type) throws Exception {
        for (int i = 0; i < 500 && of(events.subList(from, events.size()), type).isEmpty(); i++) {
            Logger.INSTANCE.flush();
            idle();
        }
        List<JSONObject> sent = new ArrayList<>(events.subList(from, events.size()));
        assertFalse("no " + type, of(sent, type).isEmpty());
        return sent;
    }

    private static List<JSONObject> of(List<JSONObject> events, String type) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject event : events) {
            JSONArray types = event.getJSONArray("type");
            for (int i = 0; i < types.length(); i++) if (types.getString(i).equals(type)) found.add(event);
        }
        return found;
    }

    private static String sessionOf(JSONObject event) {
        return event.optString("gameSessionId", null);
    }

    @Test
    public void gameplayStartsInTheForegroundAndStopsInTheBackgroundKeepingItsIdUntilItExpires() throws Exception {
        startWithAStoredProfile();
        List<JSONObject> started = sentSince(0, "game.GameHeartbeat");
        String session = sessionOf(of(started, "game.GameplayStart").get(0));
        assertNotNull(session);
        assertEquals(session, sessionOf(of(started, "game.GameHeartbeat").get(0)));
        assertEquals(1, of(started, "AppHeartbeat").size());

        int mark = events.size();
        game.pause().stop();
        JSONObject stop = of(sentSince(mark, "game.GameplayStop"), "game.GameplayStop").get(0);
        assertEquals(session, sessionOf(stop));

        // Back within the expiry: the same session goes on, its time kept.
        mark = events.size();
        game.restart().resume();
        assertEquals(session, sessionOf(of(sentSince(mark, "game.GameplayStart"), "game.GameplayStart").get(0)));
        mark = events.size();
        game.pause().stop();
        assertTrue(of(sentSince(mark, "game.GameplayStop"), "game.GameplayStop").get(0).getLong("duration")
                >= stop.getLong("duration"));

        // Back after 31 minutes in the background: a new session.
        com.netflix.mediaclient.service.user.NoConnectionError.JSONException(app,
                com.netflix.mediaclient.service.user.NoConnectionError.JSONException() + TimeUnit.MINUTES.toMillis(31));
        mark = events.size();
        game.restart().resume();
        String renewed = sessionOf(of(sentSince(mark, "game.GameplayStart"), "game.GameplayStart").get(0));
        assertNotNull(renewed);
        assertNotEquals(session, renewed);
    }

    /**
     * The heartbeat's repeats, which the started platform can't show: its agents' thread ends 3 s after the start at
     * the platform's hidden lookup (README). The loop is built as the session agent builds it, on the program's
     * registry, with a user agent whose profile the test sets.
     */
    @Test
    public void theHeartbeatRepeatsInTheForegroundOnlyAndGameplayFollowsTheProfilesActivation() throws Exception {
        Logger.INSTANCE.setEventSink(batch -> {
            for (int i = 0; i < batch.length(); i++) events.add(batch.optJSONObject(i));
        });
        Logger.INSTANCE.flush();
        events.clear();
        // The server clock, as the program records it from the backend's answers.
        com.netflix.mediaclient.service.user.NoConnectionError.JSONException(app, System.currentTimeMillis());
        TestUserAgent user = new TestUserAgent();
        ServiceProviderImpl registry = new ServiceProviderImpl(AgentTest.CONTEXT, new Agent[] {user});
        game = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();
        Request loop = new Request(registry, new com.netflix.msl.client.error.NoConnectionError());
        Looper agents = registry.JSONException().getLooper();
        shadowOf(agents).idle();
        // No gameplay without an activated profile; the heartbeat runs at once.
        assertTrue(of(sentSince(0, "game.GameHeartbeat"), "game.GameplayStart").isEmpty());

        UserProfileData profile = new UserProfileData(new JSONObject("{\"guid\":\"p1\",\"name\":\"Ann\"}"));
        user.profile = profile;
        int mark = events.size();
        loop.onProfileChanged();
        String session = sessionOf(of(sentSince(mark, "game.GameplayStart"), "game.GameplayStart").get(0));
        mark = events.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        shadowOf(agents).idle();
        assertEquals(session, sessionOf(of(sentSince(mark, "game.GameHeartbeat"), "game.GameHeartbeat").get(0)));

        // Deactivated, then active again: stop, then the same session starts again.
        user.profile = null;
        mark = events.size();
        loop.onProfileChanged();
        sentSince(mark, "game.GameplayStop");
        user.profile = profile;
        mark = events.size();
        loop.onProfileChanged();
        assertEquals(session, sessionOf(of(sentSince(mark, "game.GameplayStart"), "game.GameplayStart").get(0)));
        // Active again after 31 minutes without: a new session.
        user.profile = null;
        loop.onProfileChanged();
        com.netflix.mediaclient.service.user.NoConnectionError.JSONException(app,
                com.netflix.mediaclient.service.user.NoConnectionError.JSONException() + TimeUnit.MINUTES.toMillis(31));
        user.profile = profile;
        mark = events.size();
        loop.onProfileChanged();
        String renewed = sessionOf(of(sentSince(mark, "game.GameplayStart"), "game.GameplayStart").get(0));
        assertNotNull(renewed);
        assertNotEquals(session, renewed);

        // In the background the heartbeat stops.
        game.pause().stop();
        mark = events.size();
        loop.onBackground();
        sentSince(mark, "game.GameplayStop");
        mark = events.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        shadowOf(agents).idle();
        Logger.INSTANCE.flush();
        assertEquals(mark, events.size());
    }

    @Test
    public void anotherGamesLaterSignOutLogsThePlayerOutHereAndStopsGameplayUntilAProfileIsActive() throws Exception {
        startWithAStoredProfile();
        sentSince(0, "game.GameplayStart");
        // The SDK object hands the user's changes to the hub as it does at its start.
        NetflixSdkState[] state = {new NetflixSdkState(null, null)};
        userAgent.addListener(new UserStatusListener() {
            @Override public void onLogin() { }
            @Override public void onLogout(UserAgent.LogoutReason reason) {
                state[0] = NfgSdkHelper.INSTANCE.withProfile(userAgent, state[0]);
                hub.onUserStateChange(state[0]);
            }
            @Override public void onProfileChange(boolean changed) { }
        });
        long signedIn = System.currentTimeMillis();
        com.netflix.mediaclient.util.canSendEvent.valueOf(app, "pref_ngp_logout_serviced_time", signedIn);

        assertFalse(sharedLogoutAfterAnotherGameSignedOutAt(signedIn - 1000));
        assertTrue(sharedLogoutAfterAnotherGameSignedOutAt(signedIn + 1000));

        int mark = events.size();
        userAgent.requestSharedLogout();
        List<JSONObject> out = sentSince(mark, "game.GameplayStop");
        assertFalse(userAgent.isUserLoggedIn());
        assertFalse(userAgent.isCurrentProfileActivated());
        // The stored current profile is forgotten, so a restart does not restore it.
        assertNull(removeExclusiveContext.NetworkError(app, "useragent_current_profile_id", null));
        assertEquals(1, of(out, "game.SignedOut").size());

        // Without an active profile the foreground starts no gameplay.
        game.pause().stop();
        mark = events.size();
        game.restart().resume();
        List<JSONObject> back = sentSince(mark, "game.AppStateChanged");
        assertTrue(of(back, "game.GameplayStart").isEmpty());
    }

    /** Writes another game's sign-out at that time into this game's shared store and runs the user agent's check. */
    private boolean sharedLogoutAfterAnotherGameSignedOutAt(long time) {
        NgpStoreApi.LogoutStoreBlob blob = new NgpStoreApi.LogoutStoreBlob();
        blob.writer = "com.example.othergame";
        blob.creationTimeInMs = time;
        blob.sharedSignOutTime = time;
        ContentValues values = new ContentValues();
        values.put("logoutstore", new Gson().toJson(blob));
        app.getContentResolver().update(Uri.parse("content://" + app.getPackageName() + ".ngpstore"), values, null, null);
        List<Boolean> answer = new ArrayList<>();
        userAgent.performSharedLogoutCheck(answer::add);
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            idle();
        }
        assertEquals(1, answer.size());
        return answer.get(0);
    }
}
