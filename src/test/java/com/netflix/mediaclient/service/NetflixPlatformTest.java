package com.netflix.mediaclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static com.netflix.mediaclient.service.deviceauth.EndpointRegistry.BASE_URL_KEY;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.e.WidevineDevice;
import com.netflix.mediaclient.service.user.UserAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The platform as the program builds it starts its agents after their dependencies and tells its
 * init callbacks once how the start ended. The device's Widevine DRM is the test's WidevineDevice; device auth,
 * the user agent and the game session start, and the game user manager's start ends at the code's hidden lookup
 * (README), so the platform's start ends with the init failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidevineDevice.class)
public class NetflixPlatformTest {
    /** Records what the platform reports. */
    static final class Outcome implements NoConnectionError {
        final List<Object> reports = new ArrayList<>();

        @Override
        public void JSONException(UserAgent agent) {
            reports.add(agent);
        }

        @Override
        public void valueOf(Status status) {
            reports.add(status);
        }
    }

    @Test
    public void theAgentsStartAfterTheirDependenciesAndDeviceAuthsFailureEndsTheStart() throws Exception {
        // The backend setting points at a loopback socket of this test's own; the start needs no answers.
        ServerSocket backend = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(
                BASE_URL_KEY, "http://127.0.0.1:" + backend.getLocalPort()).commit();
        // The DRM manager is made once a process: the start here is a new process's.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.netflix.mediaclient.service.deviceauth.e.ServerError.class, "instance", null);
        NetflixPlatform platform = NetflixPlatformProvider.INSTANCE.createNetflixPlatform(AgentTest.CONTEXT);
        String[] names = {"network", "msl", "SDK config", "deviceAuth", "user", "gameUserManager", "gameSession",
                "Synthetic Allocation Agent", "logging"};
        List<String> ready = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        for (String name : names) {
            platform.AuthFailureError().JSONException(name).JSONException(new AgentReadyListener<Agent>() {
                @Override public void onReady(Agent agent) {
                    for (String dependency : agent.JSONException() == null ? new String[0] : agent.JSONException()) {
                        if (!ready.contains(dependency)) {
                            failed.add(name + " ready before " + dependency);
                        }
                    }
                    ready.add(name);
                }
                @Override public void onFailed() { failed.add(name); }
            });
        }
        Outcome outcome = new Outcome();
        platform.valueOf(outcome);

        platform.valueOf();
        for (int i = 0; i < 1000 && outcome.reports.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10);
        }

        assertEquals(new HashSet<>(Arrays.asList("msl", "logging", "network", "SDK config", "Synthetic Allocation Agent",
                "deviceAuth", "user", "gameSession")),
                new HashSet<>(ready));
        assertEquals(Arrays.asList("gameUserManager"), failed);
        assertEquals(1, outcome.reports.size());
        assertSame(com.netflix.mediaclient.android.app.NetworkError.init, outcome.reports.get(0));
        assertFalse(platform.values());
        Outcome late = new Outcome();
        platform.valueOf(late);
        assertSame(outcome.reports.get(0), late.reports.get(0));
        backend.close();
    }
}
