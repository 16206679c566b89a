/*
 * Tests how agents start, using BrokenAgent, a named agent whose start always throws, over the
 * fixed CONTEXT. One test checks that a failed start reaches listeners as a failure and status
 * observers as the init status. Others check that dependency readiness is tracked per declared
 * name, and that AgentDependencyGraph rejects a cycle and an unknown dependency but accepts a
 * diamond.
 */
package com.netflix.mediaclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.netflix.mediaclient.android.app.NetworkError;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.ui.api.SdkUiApi;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the platform's agents start by: dependencies, start failure, the dependency graph. */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {
    /**
     * All three Context getters resolve to the Robolectric application, both SdkUiApi getters give
     * null, and each Gson call builds a new instance.
     */
    public static final PlatformClientContext CONTEXT = new PlatformClientContext() {
        @Override public Context ParseError() { return RuntimeEnvironment.getApplication(); }
        @Override public Context JSONException() { return RuntimeEnvironment.getApplication(); }
        @Override public Context getApplicationContext() { return RuntimeEnvironment.getApplication(); }
        @Override public SdkUiApi valueOf() { return null; }
        @Override public SdkUiApi Request() { return null; }
        @Override public long AuthFailureError() { return 0L; }
        @Override public String NoConnectionError() { return "game"; }
        @Override public Gson NetworkError() { return new Gson(); }
    };

    /** An agent whose start throws. */
    static final class BrokenAgent extends AuthFailureError {
        private final String name;

        BrokenAgent(String name, String... dependencies) {
            super(CONTEXT, dependencies);
            this.name = name;
        }

        @Override
        protected void Request$ResourceLocationType() {
            // Start always throws; the first test shows the base turning this into a reported
            // failure rather than letting the exception escape.
            throw new IllegalStateException("start failed");
        }

        @Override
        public String AuthFailureError() {
            return name;
        }
    }

    @Test
    public void aStartThatThrowsEndsTheAgentWithTheInitFailureForEveryListener() {
        BrokenAgent agent = new BrokenAgent("deviceAuth");
        List<String> heard = new ArrayList<>();
        agent.JSONException(new AgentReadyListener<Agent>() {
            @Override public void onReady(Agent ready) { heard.add("ready"); }
            @Override public void onFailed() { heard.add("failed"); }
        });
        List<Status> reported = new ArrayList<>();
        agent.NetworkError((finished, status) -> reported.add(status));

        // Drains the main looper, where the failure and its notifications are delivered, before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("failed"), heard);
        assertEquals(1, reported.size());
        // assertSame requires the reported status to be the init instance of NetworkError itself,
        // not an equal copy.
        assertSame(NetworkError.init, reported.get(0));
        assertFalse(agent.ServerError());
    }

    @Test
    public void anAgentIsReadyToStartWhenEachDeclaredDependencyIsAndRefusesOtherNames() {
        BrokenAgent agent = new BrokenAgent("user", "deviceAuth", "network");
        // Each call marks one declared dependency ready and answers whether all are ready. After
        // deviceAuth, network is still pending, so the answer is false; after network, both are
        // ready, so it is true.
        assertFalse(agent.JSONException("deviceAuth"));
        assertTrue(agent.JSONException("network"));
        // Names that no dependency declares, such as logging or USER, throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> agent.JSONException("logging"));
        assertThrows(IllegalArgumentException.class, () -> agent.JSONException("USER"));
    }

    @Test
    public void theGraphRefusesACircleAndAnUnknownDependency() {
        Agent[] circle = {new BrokenAgent("root"), new BrokenAgent("a", "b"), new BrokenAgent("b", "a")};
        assertThrows(IllegalArgumentException.class,
                () -> new AgentDependencyGraph(circle, null).validateDependencies());
        // msl names no agent in the array, and this case throws from the constructor alone,
        // without calling validateDependencies.
        assertThrows(IllegalArgumentException.class,
                () -> new AgentDependencyGraph(new Agent[] {new BrokenAgent("user", "msl")}, null));
    }

    @Test
    public void theGraphTakesTwoPathsToOneAgent() {
        // network is reached from user along two paths, through config and through msl. The test
        // passes only if validation does not mistake that shared dependency for a cycle.
        Agent[] diamond = {new BrokenAgent("network"), new BrokenAgent("config", "network"), new BrokenAgent("msl", "network"),
                new BrokenAgent("user", "config", "msl"), new BrokenAgent("session", "user")};
        new AgentDependencyGraph(diamond, null).validateDependencies();
    }
}
