package com.netflix.unity.api;

import com.netflix.android.api.common.CrashReporterConfig;

/**
 * The crash reporter's configuration as the game reads it.
 */
public class NetflixCrashConfig {
    public final String projectId;
    public final String encryptedValue;

    public NetflixCrashConfig(CrashReporterConfig config) {
        this.projectId = config.projectId;
        this.encryptedValue = config.encryptedValue;
    }
}
