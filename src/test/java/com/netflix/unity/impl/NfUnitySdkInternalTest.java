/*
 * Tests the Unity bridge NfUnitySdkInternal under Robolectric. It covers the full constructor on a
 * game thread and the event sender that forwards SDK events to the static gGlobalCallback. It also
 * covers custom events sent in a batch to a local HTTP server, and breadcrumbs and test parameters
 * kept in a content provider. Apart from the constructor test, the bridge comes from bridge(),
 * which skips the constructor and sets only the fields the calls need.
 */
package com.netflix.unity.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.netflix.android.api.common.NetflixSdkComponents;
import com.netflix.android.api.netflixsdk.Locale;
import com.netflix.android.api.netflixsdk.NetflixProfile;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.cl.Logger;
import com.netflix.mediaclient.service.logging.LogSessionManager;
import com.netflix.nfgsdk.internal.NetflixSdkImpl;
import com.netflix.unity.api.NetflixPluginCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NfUnitySdkInternalTest {
    /** The game's start: created off the main thread, the SDK fails at the hidden lookup and the game's thread gets why. */
    @Test
    public void startOnTheGameThreadEndsWithTheHiddenLookupFailure() throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // Any throwable from the constructor is caught on this thread and handed to the test
        // thread through failure.
        Thread game = new Thread(() -> {
            try {
                new NfUnitySdkInternal(RuntimeEnvironment.getApplication());
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        game.start();
        long deadline = System.currentTimeMillis() + 20000;
        // The main looper does not run by itself here, so the test thread runs its queued tasks in
        // 10 ms steps, for up to 20 s. This lets work the constructor posts to the main thread
        // proceed while the game thread waits.
        while (game.isAlive() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            game.join(10);
        }
        assertFalse("the game's thread still waits", game.isAlive());
        Throwable cause = failure.get();
        assertNotNull(cause);
        // The failure can arrive wrapped; the check looks at the innermost cause.
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertTrue(cause.getMessage(), cause instanceof IllegalStateException && cause.getMessage().contains("hidden lookup"));
    }

    @Test
    public void eventsReachTheLastRegisteredCallbackWithTheStateAsJson() {
        List<String> seen = new ArrayList<>();
        // gGlobalCallback is static, so it is reset in finally to keep it out of other tests.
        NfUnitySdkInternal.gGlobalCallback = new NetflixPluginCallback() {
            @Override public void onUserStateChange(String stateJson) { seen.add(stateJson); }
            @Override public void onNetflixUiVisible() { seen.add("visible"); }
            @Override public void onNetflixUiHidden() { seen.add("hidden"); }
        };
        try {
            // The state reaches the callback as a JSON string, built with a Gson from the
            // supplier.
            EventSenderImpl sender = new EventSenderImpl(Gson::new);
            NetflixProfile profile = new NetflixProfile("g1", "l1", null, "p1", new Locale("en", "US", null));
            sender.onUserStateChange(new NetflixSdkState(profile, null));
            sender.onNetflixUiVisible();
            sender.onNetflixUiHidden();
            assertEquals(3, seen.size());
            // The profile's fourth argument appears as playerId, and the locale's country as
            // country, in the JSON.
            assertTrue(seen.get(0), seen.get(0).contains("\"playerId\":\"p1\"") && seen.get(0).contains("\"country\":\"US\""));
            assertEquals(List.of("visible", "hidden"), seen.subList(1, 3));
        } finally {
            NfUnitySdkInternal.gGlobalCallback = null;
        }
    }

    /**
     * The bridge as the game holds it. Its constructor can't finish here (the hidden lookups, README), so it is made
     * without it and given what the constructor sets: the application context, the main handler and the components
     * object, whose SDK object is made without its constructor too.
     */
    private static NfUnitySdkInternal bridge(Context context) throws Exception {
        // Unsafe's single instance sits in the private static field theUnsafe. allocateInstance
        // makes an object without running any constructor, so every field not set below stays
        // null, zero or false.
        sun.misc.Unsafe unsafe = ReflectionHelpers.getStaticField(sun.misc.Unsafe.class, "theUnsafe");
        NfUnitySdkInternal bridge = (NfUnitySdkInternal) unsafe.allocateInstance(NfUnitySdkInternal.class);
        Object sdk = unsafe.allocateInstance(NetflixSdkImpl.class);
        ReflectionHelpers.setField(bridge, "applicationContext", context);
        ReflectionHelpers.setField(bridge, "mainHandler", new Handler(Looper.getMainLooper()));
        // The proxy answers getNetflixSdk with the bare SDK object and every other method with
        // null.
        ReflectionHelpers.setField(bridge, "sdkComponentProvider", Proxy.newProxyInstance(NfUnitySdkInternal.class.getClassLoader(),
                new Class<?>[] {NetflixSdkComponents.class}, (proxy, method, args) -> method.getName().equals("getNetflixSdk") ? sdk : null));
        return bridge;
    }

    /** The game's custom events reach the logging path by themselves once they make a batch (10 events). */
    @Test
    public void customEventsAreSentOnceTheyMakeABatch() throws Exception {
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port. The handler keeps each request body and answers
        // 204 with no body, which is what -1 means for HttpServer.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ichnaea/cl2", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Points the logging base URL at the local server; commit writes synchronously, so the
            // URL is in place before the session starts.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("api_base_url", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
            LogSessionManager.startLogSession(context);
            Logger.INSTANCE.flush();
            NfUnitySdkInternal game = bridge(context);
            // No flush follows the loop; sending must start from the tenth event alone.
            for (int level = 0; level < 10; level++) {
                game.sendCLEvent("LevelCompleted", "{\"level\":" + level + "}");
            }
            String body;
            // Bodies without LevelCompleted are skipped. Each wait lasts at most 10 s, and a
            // timeout fails the test.
            do {
                body = bodies.poll(10, TimeUnit.SECONDS);
                assertNotNull("no batch was sent", body);
            } while (!body.contains("LevelCompleted"));
            // The same body holds the first and the last of the ten events.
            assertTrue(body, body.contains("\"level\":0") && body.contains("\"level\":9"));
        } finally {
            server.stop(0);
            // Logger.INSTANCE is shared, so its event sink is cleared even when the test fails.
            Logger.INSTANCE.setEventSink(null);
        }
    }

    /** The game's breadcrumbs are kept by the harness's provider; the test parameters are what was written there. */
    @Test
    public void breadcrumbsAreKeptAndTheTestParamsAreTheLastWritten() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NfUnitySdkInternal game = bridge(context);
        // Before anything is written, the test parameters read as an empty string.
        assertEquals("", game.getTestParams());

        game.logToEventSink("LevelStart", "{\"level\":1}");
        // The breadcrumb is read back from the provider's eventlog path as a row with eventName
        // and eventData columns; try-with-resources closes the cursor.
        try (Cursor kept = context.getContentResolver().query(Uri.parse("content://com.netflix.NGP.DustNeon.provider/eventlog"), null, null, null)) {
            assertTrue(kept.moveToFirst());
            assertEquals("LevelStart", kept.getString(kept.getColumnIndex("eventName")));
            assertEquals("{\"level\":1}", kept.getString(kept.getColumnIndex("eventData")));
        }

        Uri testParams = Uri.parse("content://com.netflix.NGP.DustNeon.provider/testparams");
        ContentValues params = new ContentValues();
        params.put("test_params", "{\"seed\":7}");
        // Inserts and then updates the same key: getTestParams returns the value from the update,
        // seed 8.
        context.getContentResolver().insert(testParams, params);
        params.put("test_params", "{\"seed\":8}");
        context.getContentResolver().update(testParams, params, null, null);
        assertEquals("{\"seed\":8}", game.getTestParams());
    }
}
