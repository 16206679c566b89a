/*
 * Starts a LoggingAgent while Robolectric reports Wi-Fi and waits on the main looper for its start
 * status. It logs one heartbeat on Wi-Fi and one after a broadcast switches the network to mobile.
 * It then checks the contexts each event carries in the single batch that the agent's flush hands
 * to the sink.
 */
package com.netflix.mediaclient.service.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.AppHeartbeat;
import com.netflix.mediaclient.android.app.NetworkError;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.AgentTest;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** The logging agent as the platform starts it: the log session, the connection context, the flush. */
@RunWith(RobolectricTestRunner.class)
public class LoggingAgentTest {
    private static final PlatformClientContext CONTEXT = AgentTest.CONTEXT;

    /**
     * Builds a connected NetworkInfo of the given type for the shadowed ConnectivityManager to
     * report as active.
     */
    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void startSetsTheConnectionContextAConnectivityChangeReplacesItAndTheFlushHandsEventsOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Wi-Fi has to be active before the agent starts so that the first heartbeat gets a
        // WifiConnection context.
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        LoggingAgent agent = new LoggingAgent(CONTEXT, null);
        List<Status> reported = new ArrayList<>();
        agent.NetworkError((finished, status) -> reported.add(status));
        // The start reports through the main looper, so the looper is idled before the list is
        // read. NetworkError.valueOf is the status the start is expected to give.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(NetworkError.valueOf, reported.get(0));

        List<JSONArray> batches = new ArrayList<>();
        Logger.INSTANCE.setEventSink(batches::add);
        try {
            Logger.INSTANCE.logEvent(new AppHeartbeat());
            connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
            // The broadcast, delivered once the looper idles, makes the agent replace the Wi-Fi
            // context with a mobile one before the second heartbeat.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            Logger.INSTANCE.logEvent(new AppHeartbeat());
            agent.ParseError();

            // The two heartbeats are read as the last two events because earlier work may have
            // queued events ahead of them.
            JSONArray events = batches.get(0);
            String onWifi = events.getJSONObject(events.length() - 2).getJSONArray("contexts").toString();
            String onMobile = events.getJSONObject(events.length() - 1).getJSONArray("contexts").toString();
            assertTrue(onWifi, onWifi.contains("\"WifiConnection\"") && onWifi.contains("\"Device\""));
            assertTrue(onMobile, onMobile.contains("\"MobileConnection\""));
            assertFalse(onMobile, onMobile.contains("\"WifiConnection\""));
            // A single batch shows that agent.ParseError() flushed both heartbeats together.
            assertEquals(1, batches.size());
        } finally {
            // Clearing the sink keeps later tests' events out of this test's list.
            Logger.INSTANCE.setEventSink(null);
        }
    }
}
