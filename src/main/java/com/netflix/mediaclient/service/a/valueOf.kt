/*
 * Holds an optional CrashReporter in a companion object; JSONException() returns it when set and
 * otherwise the JSONException singleton.
 */
package com.netflix.mediaclient.service.a

class valueOf {
    companion object NetworkError {
        private var crashReporter: com.netflix.mediaclient.service.a.CrashReporter? = null

        /**
         * Returns the field as is, null included, so callers must handle null.
         */
        fun AuthFailureError(): com.netflix.mediaclient.service.a.CrashReporter? {
            return crashReporter
        }

        // Falls back to the built-in reporter when none is set.
        fun JSONException(): com.netflix.mediaclient.service.a.CrashReporter {
            return if (AuthFailureError() != null) {
                AuthFailureError() as com.netflix.mediaclient.service.a.CrashReporter
            } else {
                com.netflix.mediaclient.service.a.JSONException
            }
        }
    }
}
