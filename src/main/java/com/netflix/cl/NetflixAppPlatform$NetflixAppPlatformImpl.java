package com.netflix.cl;

import com.netflix.cl.model.LoggingSchema;
import com.netflix.cl.model.LoggingSource;

/**
 * The platform of an app: which schema and source its events are logged under, and how its
 * logging contexts are set up again ({@link #reInit()}).
 */
public interface NetflixAppPlatform$NetflixAppPlatformImpl extends Platform {
    LoggingSchema getLoggingSchema();

    LoggingSource getLoggingSource();

    String getSchemaVersion();

    void reInit();
}
