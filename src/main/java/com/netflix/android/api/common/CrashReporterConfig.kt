package com.netflix.android.api.common

/**
 * What the crash reporter was set up with: its project id and the encrypted value stored beside it.
 */
class CrashReporterConfig(
    @JvmField val projectId: String,
    @JvmField val encryptedValue: String?
)
