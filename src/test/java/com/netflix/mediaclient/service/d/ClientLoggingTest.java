/*
 * Covers the two ways an exception reaches client logging. An uncaught one goes through the
 * handler that ClientLogging installs, which passes it to the handler in place before and leaves a
 * crash report. Reading that report takes it once. A handled one becomes an ExceptionOccurred
 * event in the logger's next flushed batch, marked as not crashed.
 */
package com.netflix.mediaclient.service.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netflix.android.volley.e.LastCrashError;
import com.netflix.cl.Logger;
import com.netflix.mediaclient.service.logging.values;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClientLoggingTest {
    @Test
    public void crashIsKeptByTheInstalledHandlerPassedOnAndReadBackOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        // A recording handler stands in as the previous default so the test can see whether the
        // installed handler passes the crash on.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> passedOn.add(throwable));
        try {
            ClientLogging.values(new com.netflix.mediaclient.service.d.c.JSONException(context));
            RuntimeException crash = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertSame(crash, passedOn.get(0));
            LastCrashError report = values.NetworkError(context);
            assertTrue(report.getJson().getBoolean("crashed"));
            assertTrue(new JSONObject(report.getJson().getString("error")).getString("stack").contains("boom"));
            // The second read gives null because reading the report also removes it.
            assertNull(values.NetworkError(context));
        } finally {
            // Restoring the saved handler keeps the installed one away from later tests in the
            // same JVM.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void handledExceptionIsLoggedAsNotCrashed() throws Exception {
        List<JSONArray> batches = new ArrayList<>();
        Logger.INSTANCE.setEventSink(batches::add);
        // Flushing once and then clearing drops events queued by earlier work, so batch 0 holds
        // only this exception's event.
        Logger.INSTANCE.flush();
        batches.clear();

        ClientLogging.AuthFailureError(new IllegalStateException("handled"));
        Logger.INSTANCE.flush();

        JSONObject event = batches.get(0).getJSONObject(0);
        assertEquals("ExceptionOccurred", event.getJSONArray("type").getString(1));
        assertFalse(event.getBoolean("crashed"));
        assertEquals("handledException", new JSONObject(event.getString("error")).getString("code"));
    }
}
