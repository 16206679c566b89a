/*
 * Gives callers a way to check whether reCAPTCHA is possible and to request a token, with a new
 * RecaptchaRequestHandler started for each request.
 */
package com.netflix.mediaclient.ui.auth

import androidx.activity.ComponentActivity
import com.netflix.mediaclient.android.app.Status

class RecaptchaManager(val activity: ComponentActivity) {
    data class RecaptchaResponse(
        val token: String?,
        val error: String?,
        val responseTime: Int,
        val status: Status
    )

    interface RecaptchaResponseCallback {
        fun onRecaptchaResponse(result: RecaptchaResponse)
    }

    /**
     * This is true only when the static check returns OK, and any other status code counts as
     * unavailable.
     */
    fun canDoRecaptcha(): Boolean {
        return RecaptchaRequestHandler.canDoRecaptcha(activity).isSuccess()
    }

    fun getRecaptcha(callback: RecaptchaResponseCallback) {
        RecaptchaRequestHandler(activity, callback).execute()
    }
}
