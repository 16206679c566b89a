/*
 * Starts a local HTTP server and points the api_base_url preference at it. After a log session
 * starts, a flushed heartbeat has to arrive as a POST to /ichnaea/cl2 whose JSON body's last event
 * carries the Device and game.GameSdkVersion contexts.
 */
package com.netflix.mediaclient.service.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.AppHeartbeat;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoggingRequestTest {
    @Test
    public void flushedEventsArePostedToTheLoggingPathWithTheSessionContexts() throws Exception {
        // Each request becomes a pair of method-plus-path and body text, and the queue hands them
        // from the server thread to the test thread.
        BlockingQueue<String[]> requests = new ArrayBlockingQueue<>(4);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(new String[] {exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
            // A length of -1 sends a 204 with no body, which ends the exchange at once.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("api_base_url", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
            LogSessionManager.startLogSession(context);
            Logger.INSTANCE.logEvent(new AppHeartbeat());
            Logger.INSTANCE.flush();

            // The upload happens off the test thread, so the test blocks for up to ten seconds
            // waiting for it.
            String[] request = requests.poll(10, TimeUnit.SECONDS);
            assertEquals("POST /ichnaea/cl2", request[0]);
            JSONArray events = new JSONObject(request[1]).getJSONArray("events");
            // The heartbeat is read as the last event because the batch can hold events logged
            // before it.
            JSONObject heartbeat = events.getJSONObject(events.length() - 1);
            String contexts = heartbeat.getJSONArray("contexts").toString();
            assertTrue(contexts, contexts.contains("\"Device\"") && contexts.contains("\"game.GameSdkVersion\""));
        } finally {
            server.stop(0);
            Logger.INSTANCE.setEventSink(null);
        }
    }
}
