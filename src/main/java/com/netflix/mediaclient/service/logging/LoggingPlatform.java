/*
 * Gives the client-logging library its platform facts: the wall clock, schema, source, an empty
 * schema version, a local logger and an error reporter. It also sends the event batches that the
 * library hands to send. Every batch from every instance queues on one shared background thread,
 * so batches go out one at a time in the order they were submitted. A failed post is only written
 * to the local logger and is not retried. reInit re-adds the logger contexts from the stored
 * application context.
 */
package com.netflix.mediaclient.service.logging;

import android.content.Context;

import com.netflix.cl.Logger;
import com.netflix.cl.NetflixAppPlatform$NetflixAppPlatformImpl;
import com.netflix.cl.Platform;
import com.netflix.cl.model.LoggingSchema;
import com.netflix.cl.model.LoggingSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The logging platform; it is also where a flush of the logger hands the events: the logging
 * request, {"events":[...]} posted to the backend's /ichnaea/cl2 on a thread of its own.
 */
public final class LoggingPlatform implements NetflixAppPlatform$NetflixAppPlatformImpl, Logger.EventSink {
    static final String LOGGING_PATH = "/ichnaea/cl2";
    /**
     * Static and single-threaded, so sends from all instances share one worker and never overlap.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private final Context context;

    public LoggingPlatform(Context context) {
        // Holding the application context means the background sender and reInit can still use it
        // after the caller's own context is gone.
        this.context = context.getApplicationContext();
    }

    private final Platform.LocalLogger localLogger = new Platform.LocalLogger() {
        public boolean isDebug() {
            return false;
        }

        public void debug(String str, Object... objArr) {
            com.netflix.mediaclient.NetworkError.JSONException("", str, objArr);
        }

        @Override
        public void debug(String str) {
            com.netflix.mediaclient.NetworkError.NetworkError("", str);
        }

        public void error(String str, Object... objArr) {
            com.netflix.mediaclient.NetworkError.AuthFailureError("", str, objArr);
        }

        @Override
        public void error(String str) {
            com.netflix.mediaclient.NetworkError.AuthFailureError("", str);
        }
    };
    private final Platform.ErrorReporter errorReporter = new Platform.ErrorReporter() {
        // Both overloads do nothing, so handled exceptions reported by the library are dropped.
        public void logHandledException(String str) {
        }

        public void logHandledException(String str, Throwable th) {
        }
    };

    @Override
    public long getCurrentTimeInMs() {
        return System.currentTimeMillis();
    }

    @Override
    public LoggingSchema getLoggingSchema() {
        return LoggingSchema.netflixApp;
    }

    @Override
    public LoggingSource getLoggingSource() {
        return LoggingSource.androidGame;
    }

    @Override
    public String getSchemaVersion() {
        return "";
    }

    @Override
    public void reInit() {
        LogSessionManager.addLoggerContexts(context);
    }

    @Override
    public Platform.LocalLogger getLocalLogger() {
        return this.localLogger;
    }

    @Override
    public Platform.ErrorReporter getErrorReporter() {
        return this.errorReporter;
    }

    @Override
    public void send(JSONArray events) {
        SENDER.execute(() -> {
            try {
                // The URL is the registry's endpoint for LOGGING_PATH. Opening it here, on the
                // sender thread, keeps network I/O off the caller's thread, which Android forbids
                // on the main thread.
                HttpURLConnection connection = (HttpURLConnection) com.netflix.mediaclient.service.deviceauth.EndpointRegistry
                        .NoConnectionError(context).NetworkError(LOGGING_PATH).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                // Closing the stream finishes the body before getResponseCode sends the request
                // and waits for the status.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new JSONObject().put("events", events).toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                // Integer division groups the status codes: 204 / 100 is 2 and counts as success,
                // while 301 gives 3 and 500 gives 5, and both are logged as failures.
                if (code / 100 != 2) {
                    localLogger.error("Logging request failed: HTTP " + code);
                }
            } catch (Exception e) {
                localLogger.error("Logging request failed: " + e);
            }
        });
    }
}
