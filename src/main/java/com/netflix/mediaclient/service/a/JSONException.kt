/*
 * CrashReporter singleton that builds and holds a CrashReporterConfig but reports nothing: the
 * throwable and string overrides only advance two counters. Because config is lateinit, it must be
 * stored by valueOf(context) before requireConfig reads it. JSONException(context) does this
 * itself by calling valueOf(context) first.
 */
package com.netflix.mediaclient.service.a

import android.content.Context
import com.netflix.android.api.common.CrashReporterConfig

object JSONException : CrashReporter {
    // Parity counters: stateA stays odd and stateB even, so the throwing branches below never fire.
    private var stateA = 1

    private var stateB = 0

    private lateinit var config: CrashReporterConfig

    private val allowedPackages = listOf("com.netflix.starfire")

    init {
        // Worked number: stateB starts at (1 + 91) % 128 = 92.
        stateB = (stateA + 91) % 128
    }

    private fun requireConfig(): CrashReporterConfig {
        val i = stateA + 117
        stateB = i % 128
        return config
    }

    private fun storeConfig(newConfig: CrashReporterConfig) {
        // Example: with stateA = 1, i = 28, so stateB = 28 and the first check passes; then i1 =
        // 77, so stateA = 77 and the second check passes.
        val i = stateA + 27
        stateB = i % 128
        // Assigned before either parity check, so the new config is kept even if a branch below
        // fires.
        config = newConfig
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        val i1 = stateB + 49
        stateA = i1 % 128
        if (i1 % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    private fun isAllowedPackage(context: Context): Boolean {
        val i = stateA + 117
        stateB = i % 128
        val packageName = context.packageName
        // Exact string match against a single listed package name.
        val contains = allowedPackages.contains(packageName)
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return contains
    }

    // The project id is empty whether or not the package is allowed.
    private fun projectId(context: Context): String {
        if (!isAllowedPackage(context)) {
            val i = stateB + 63
            stateA = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return ""
        }
        val i = stateA + 55
        stateB = i % 128
        return ""
    }

    override fun valueOf(context: Context) {
        // The config pairs the empty project id with a value computed from the context by
        // com.netflix.nfgsdk.internal.c.valueOf.
        storeConfig(CrashReporterConfig(projectId(context), com.netflix.nfgsdk.internal.c.valueOf.AuthFailureError(context)))
        val i = stateA + 117
        stateB = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    override fun valueOf(throwable: Throwable?) {
        val i = stateA + 17
        stateB = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun values(value: String?) {
        val i = stateA + 85
        stateB = i % 128
        val i4 = stateB + 23
        stateA = i4 % 128
        if (i4 % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun JSONException(context: Context) {
        val i = stateA + 95
        stateB = i % 128
        valueOf(context)
        // Cannot hit an uninitialized config, since valueOf(context) on the previous line has just
        // stored one.
        val projectId = requireConfig().projectId
        val i2 = stateA + 117
        stateB = i2 % 128
        if (i2 % 2 != 0) {
            throw NullPointerException()
        }
    }

    override fun AuthFailureError(context: Context): CrashReporterConfig {
        val i = stateA + 109
        stateB = i % 128
        // Returns the last stored config; throws UninitializedPropertyAccessException if
        // valueOf(context) has not run yet.
        val current = requireConfig()
        val i2 = stateA + 87
        stateB = i2 % 128
        return current
    }
}
