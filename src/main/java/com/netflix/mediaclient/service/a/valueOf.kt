package com.netflix.mediaclient.service.a

class valueOf {
    companion object NetworkError {
        private var crashReporter: com.netflix.mediaclient.service.a.AuthFailureError? = null

        fun AuthFailureError(): com.netflix.mediaclient.service.a.AuthFailureError? {
            return crashReporter
        }

        // Falls back to the built-in reporter when none is set.
        fun JSONException(): com.netflix.mediaclient.service.a.AuthFailureError {
            return if (AuthFailureError() != null) {
                AuthFailureError() as com.netflix.mediaclient.service.a.AuthFailureError
            } else {
                com.netflix.mediaclient.service.a.JSONException
            }
        }
    }
}
