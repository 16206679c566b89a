package com.netflix.mediaclient.service

/**
 * The kinds of debug event the platform reports, with the type each writes.
 */
enum class DebugEventType(val eventType: String) {
    SdkInit("sdkInit"),
    Logout("logout")
}
