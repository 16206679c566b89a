package com.netflix.mediaclient.service.logging;

import android.content.Context;

import com.netflix.cl.NetflixAppPlatform$NetflixAppPlatformImpl;
import com.netflix.cl.Platform;
import com.netflix.cl.model.LoggingSchema;
import com.netflix.cl.model.LoggingSource;
import com.netflix.mediaclient.Log;

/**
 * The platform the client logger runs on in this app: the system clock, the app's log, the
 * netflixApp schema from the androidGame source; re-initialising adds the device contexts again.
 */
public final class Request$ResourceLocationType implements NetflixAppPlatform$NetflixAppPlatformImpl {
    private final Context context;

    private final Platform.LocalLogger localLogger = new Platform.LocalLogger() {
        @Override
        public void debug(String message) {
            Log.d("nf_log_cl", message);
        }

        @Override
        public void error(String message) {
            Log.e("nf_log_cl", message);
        }
    };

    private final Platform.ErrorReporter errorReporter = new Platform.ErrorReporter() {
        @Override
        public void logHandledException(String message, Throwable throwable) {
            Log.e("nf_log_cl", message, throwable);
        }
    };

    public Request$ResourceLocationType(Context context) {
        this.context = context.getApplicationContext();
    }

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
        return localLogger;
    }

    @Override
    public Platform.ErrorReporter getErrorReporter() {
        return errorReporter;
    }
}
