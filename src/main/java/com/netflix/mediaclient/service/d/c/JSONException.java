package com.netflix.mediaclient.service.d.c;

import android.content.Context;
import android.preference.PreferenceManager;

import com.netflix.cl.model.event.discrete.ExceptionOccurred;
import com.netflix.cl.util.ExtCLUtils;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.service.logging.e.CrashHandler;

/**
 * The crash handler of client logging: it keeps the crash as a client-logging event under
 * NF_CrashReport, which the next log session reports as LastAppCrashed, then passes the crash on.
 */
public final class JSONException implements CrashHandler {
    private final Context context;

    public JSONException(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void NetworkError(Thread thread, Throwable throwable, Thread.UncaughtExceptionHandler previous) {
        try {
            String error = ExtCLUtils.toError("crash", throwable).toJSONObject().toString();
            String report = new ExceptionOccurred(Boolean.TRUE, error).toJSONObject().toString();
            // Written at once: the process ends when the crash is passed on.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("NF_CrashReport", report).commit();
        } catch (org.json.JSONException failure) {
            Log.e("nf_log_ex", "Failed to keep the crash report", failure);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
