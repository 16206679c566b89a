package com.netflix.mediaclient.service.a

import android.content.Context
import com.netflix.android.api.common.CrashReporterConfig

/**
 * The crash reporter the SDK hands breadcrumbs and handled exceptions to. (AuthFailureError.kt
 * beside it, the config agent of the other agent scheme, is not built.)
 */
interface CrashReporter {
    /** Starts the reporter for the app. */
    fun JSONException(context: Context)

    /** Builds and keeps the reporter's config. */
    fun valueOf(context: Context)

    /** Leaves a breadcrumb. */
    fun values(value: String?)

    /** Reports a handled exception. */
    fun valueOf(throwable: Throwable?)

    fun AuthFailureError(context: Context): CrashReporterConfig
}
