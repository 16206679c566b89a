/*
 * Reports DRM failures, maps DRM exceptions to Status values and throttles repeated DRM failures
 * using a timestamp read and written through canSendEvent under a fixed key. NetworkError logs an
 * ErrorOccurred event of type drm and, when an exception is present, passes it on. JSONException
 * picks a Status by exception class. In the companion, shouldThrottle first narrows to three
 * MediaDrm failure codes, then reads and overwrites the stored last-error time in a single step.
 */
package com.netflix.mediaclient.service.deviceauth.e

import android.content.Context
import android.util.Log
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.util.canSendEvent
import com.netflix.msl.client.error.KeyRequestFailedException
import com.netflix.msl.client.error.ProvideKeyResponseFailedException
import com.netflix.msl.client.error.RestoreKeyFailedException
import java.util.concurrent.TimeUnit

class DrmErrorHandler() : AuthFailureError {

    override fun NetworkError(errorSource: com.netflix.mediaclient.service.error.c.NetworkError, failureType: StatusCode, exception: Throwable?) {
        val text = "errorSource=" + errorSource.name
        // For example, a failure type X from source Y gives the message "X errorSource=Y".
        var message = "$failureType $text"

        // The stack-trace field is an empty string when no exception is given; the numeric code
        // comes from failureType.NetworkError().
        Logger.logEvent(
            ErrorOccurred(ErrorType.drm, ErrorDetails(
                failureType.NetworkError().toString(),
                message,
                null,
                if (exception == null) "" else Log.getStackTraceString(exception),
                null
            ))
        )

        // The event above is logged either way; only a non-null exception is forwarded further.
        if (exception != null) {
            com.netflix.mediaclient.service.a.valueOf.NetworkError.JSONException().valueOf(exception)
        }
    }

    override fun JSONException(ex: Throwable): Status {
        // Matching is by class, so subclasses of these three exceptions map the same way; any
        // other throwable falls back to the NetworkError status.
        return when (ex) {
            is KeyRequestFailedException -> com.netflix.mediaclient.android.app.NetworkError.EventSender
            is ProvideKeyResponseFailedException -> com.netflix.mediaclient.android.app.NetworkError.send
            is RestoreKeyFailedException -> com.netflix.mediaclient.android.app.NetworkError.Logger
            else -> com.netflix.mediaclient.android.app.NetworkError.NetworkError
        }
    }

    // Throttle DRM errors: at most one per throttle window.
    companion object {
        private const val PREF_DRM_ERROR_LAST_TIMESTAMP = "nf_drm_last_error_timestamp"

        /**
         * Fifteen minutes, which is 900,000 ms.
         */
        private val throttleWindowMillis = TimeUnit.MINUTES.toMillis(15L)

        /** @return throttle window in milliseconds */
        fun throttleWindow(): Long = throttleWindowMillis

        private fun isDrmFailure(statusCode: StatusCode?): Boolean {
            return when (statusCode) {
                StatusCode.DRM_FAILURE_MEDIADRM_GET_KEY_REQUEST,
                StatusCode.DRM_FAILURE_MEDIADRM_PROVIDE_KEY_RESPONSE,
                StatusCode.DRM_FAILURE_MEDIADRM_KEYS_RESTORE_FAILED -> true
                else -> false
            }
        }

        /**
         * Every call with a context records now as the last error time, even when it returns true,
         * so a steady run of failures keeps pushing the window forward.
         */
        private fun isWithinThrottle(context: Context?): Boolean {
            if (context == null)  return false  // do not throttle without a context

            val now = System.currentTimeMillis()
            val lastErrorMilliseconds = canSendEvent.values(context, PREF_DRM_ERROR_LAST_TIMESTAMP, 0L)

            canSendEvent.valueOf(context, PREF_DRM_ERROR_LAST_TIMESTAMP, now)   // update prefs

            // A stored 0 means no earlier error, so the first failure is never throttled. For
            // example, with last = 1,000,000 and now = 1,500,000, the check is 1,500,000 <
            // 1,900,000, so the failure is throttled.
            return lastErrorMilliseconds != 0L && now < lastErrorMilliseconds + throttleWindow()
        }

        /** Checks for any DRM related failures occuring within the throttling window. */
        fun shouldThrottle(context: Context?, statusCode: StatusCode): Boolean {
            // Non-DRM codes return here before the timestamp is touched, so they neither get
            // throttled nor move the window.
            if (!isDrmFailure(statusCode)) return false

            return isWithinThrottle(context)
        }

        @JvmStatic
        fun clear(context: Context) {
            canSendEvent.valueOf(context, PREF_DRM_ERROR_LAST_TIMESTAMP)
        }
    }

}
