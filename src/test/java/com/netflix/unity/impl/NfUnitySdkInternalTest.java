package com.netflix.unity.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.netflix.android.api.netflixsdk.Locale;
import com.netflix.android.api.netflixsdk.NetflixProfile;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.unity.api.NetflixPluginCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NfUnitySdkInternalTest {
    /** The game's start: created off the main thread, the SDK fails at the hidden lookup and the game's thread gets why. */
    @Test
    public void startOnTheGameThreadEndsWithTheHiddenLookupFailure() throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread game = new Thread(() -> {
            try {
                new NfUnitySdkInternal(RuntimeEnvironment.getApplication());
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        game.start();
        long deadline = System.currentTimeMillis() + 20000;
        while (game.isAlive() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            game.join(10);
        }
        assertFalse("the game's thread still waits", game.isAlive());
        Throwable cause = failure.get();
        assertNotNull(cause);
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertTrue(cause.getMessage(), cause instanceof IllegalStateException && cause.getMessage().contains("hidden lookup"));
    }

    @Test
    public void eventsReachTheLastRegisteredCallbackWithTheStateAsJson() {
        List<String> seen = new ArrayList<>();
        NfUnitySdkInternal.gGlobalCallback = new NetflixPluginCallback() {
            @Override public void onUserStateChange(String stateJson) { seen.add(stateJson); }
            @Override public void onNetflixUiVisible() { seen.add("visible"); }
            @Override public void onNetflixUiHidden() { seen.add("hidden"); }
        };
        try {
            EventSenderImpl sender = new EventSenderImpl(Gson::new);
            NetflixProfile profile = new NetflixProfile("g1", "l1", null, "p1", new Locale("en", "US", null));
            sender.onUserStateChange(new NetflixSdkState(profile, null));
            sender.onNetflixUiVisible();
            sender.onNetflixUiHidden();
            assertEquals(3, seen.size());
            assertTrue(seen.get(0), seen.get(0).contains("\"playerId\":\"p1\"") && seen.get(0).contains("\"country\":\"US\""));
            assertEquals(List.of("visible", "hidden"), seen.subList(1, 3));
        } finally {
            NfUnitySdkInternal.gGlobalCallback = null;
        }
    }
}
