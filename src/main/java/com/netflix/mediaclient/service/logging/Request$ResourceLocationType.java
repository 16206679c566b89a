package com.netflix.mediaclient.service.logging;

import android.content.Context;

import com.netflix.cl.NetflixAppPlatform$NetflixAppPlatformImpl;
import com.netflix.cl.Platform;
import com.netflix.cl.model.LoggingSchema;
import com.netflix.cl.model.LoggingSource;

public final class Request$ResourceLocationType implements NetflixAppPlatform$NetflixAppPlatformImpl {
    private final Context context;

    public Request$ResourceLocationType(Context context) {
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
}
