/*
 * Keeps the logging framework's network context and crash reporting in step with the device. The
 * connectivity method reads the active network from the system ConnectivityManager and adds or
 * removes the wired, Wi-Fi and mobile connection contexts on the shared Logger.INSTANCE. The
 * static helpers wrap the default uncaught-exception handler, load a saved crash report, and send
 * handled exceptions to the same logger as ExceptionOccurred events.
 */
package com.netflix.mediaclient.service.logging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.MobileConnection;
import com.netflix.cl.model.context.WifiConnection;
import com.netflix.cl.model.context.WiredConnection;
import com.netflix.cl.model.event.discrete.ExceptionOccurred;
import com.netflix.cl.util.ExtCLUtils;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.removeExclusiveContext;

public final class values {
    values() {
    }

    /**
     * Mirrors the active network into the logger: it adds the context for that network's kind when
     * connected or connecting, removes it otherwise, and in both cases removes the other two
     * connection contexts.
     */
    public final void NoConnectionError(Context context) {
        Context applicationContext = context.getApplicationContext();
        Log.NetworkError("nf_log_cl", "handleConnectivityChange started");
        ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getApplicationContext().getSystemService("connectivity");
        // With no manager, or below with no active network, connectivity counts as lost, so all
        // three connection contexts are removed and the method returns early.
        if (connectivityManager == null) {
            Log.JSONException("nf_log_cl", "Connectivity manager is gone! Connectivity is lost!");
            Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
            Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
            Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
            return;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            Log.JSONException("nf_log_cl", "Connectivity manager exist, but no active connection! Connectivity is lost!");
            Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
            Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
            Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
            return;
        }
        boolean isConnectedOrConnecting = activeNetworkInfo.isConnectedOrConnecting();
        int type = activeNetworkInfo.getType();
        // The detailed message is only built and logged when Log.JSONException() returns true,
        // which skips the string concatenation otherwise.
        if (Log.JSONException()) {
            Log.NetworkError("nf_log_cl", "handleConnectivityChange:: connected " + isConnectedOrConnecting + ", type: " + type);
        }
        // The codes match Android's ConnectivityManager type constants: 0 mobile, 6 WiMAX (handled
        // as mobile), 1 Wi-Fi, 9 Ethernet. Example: type 1 with isConnectedOrConnecting true adds
        // a WifiConnection and removes the wired and mobile ones.
        switch (type) {
            case 0:
            case 6:
                if (isConnectedOrConnecting) {
                    Logger.INSTANCE.addContext(new MobileConnection());
                } else {
                    Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
                }
                Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
                Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
                return;
            case 1:
                if (isConnectedOrConnecting) {
                    Logger.INSTANCE.addContext(new WifiConnection());
                } else {
                    Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
                }
                Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
                Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
                return;
            case 9:
                if (isConnectedOrConnecting) {
                    Logger.INSTANCE.addContext(new WiredConnection());
                } else {
                    Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
                }
                Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
                Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
                return;
            // Any other type only logs a message; the existing connection contexts are left as
            // they were.
            default:
                Log.NetworkError("nf_log_cl", "Not supported network type " + type);
                return;
        }
    }

    // Installs a default handler that passes each uncaught exception, with the previous default handler, to the given handler.
    public static void NetworkError(boolean flag, final com.netflix.mediaclient.service.logging.e.CrashHandler noConnectionError) {
        // The previous handler is captured before it is replaced, so the crash handler receives it
        // with each thread and throwable.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public final void uncaughtException(Thread thread, Throwable throwable) {
                noConnectionError.NetworkError(thread, throwable, defaultUncaughtExceptionHandler);
            }
        });
    }

    /**
     * Returns the report stored under "NF_CrashReport" as a LastCrashError, or null when nothing
     * is stored or building the object throws.
     */
    public static com.netflix.android.volley.e.LastCrashError NetworkError(Context context) throws IllegalArgumentException {
        com.netflix.android.volley.e.LastCrashError crashReport = null;
        try {
            String savedReport = removeExclusiveContext.NetworkError(context, "NF_CrashReport", null);
            Log.AuthFailureError("nf_log_ex", "Crash report found: %s", savedReport);
            if (savedReport != null) {
                crashReport = new com.netflix.android.volley.e.LastCrashError(savedReport);
                Log.AuthFailureError("nf_log_ex", "%s", crashReport);
            }
        } catch (Throwable throwable) {
            Log.NoConnectionError("nf_log_ex", throwable, "Failed to create crash report object!");
        }
        // This second call on the same key runs after the try/catch on every path, including when
        // parsing failed.
        removeExclusiveContext.NetworkError(context, "NF_CrashReport");
        return crashReport;
    }

    /**
     * Turns the throwable into a "handledException" error JSON and logs it as an ExceptionOccurred
     * event; if building the JSON throws JSONException, only a local log line is written.
     */
    public static void AuthFailureError(Throwable throwable) {
        try {
            org.json.JSONObject jsonObject = ExtCLUtils.toError("handledException", throwable).toJSONObject();
            Logger.INSTANCE.logEvent(new ExceptionOccurred(Boolean.FALSE, jsonObject.toString()));
        } catch (org.json.JSONException e) {
            Log.NetworkError("nf_log_ex", "HandledException", throwable);
        }
    }

    /**
     * The message is wrapped in a new Throwable, so the stack trace reported is the one captured
     * at this call.
     */
    public static void ParseError(String message) {
        Log.NetworkError("nf_log_ex", "logHandledExceptionWithoutCrashingInDebug %s", message);
        AuthFailureError(new Throwable(message));
    }
}
