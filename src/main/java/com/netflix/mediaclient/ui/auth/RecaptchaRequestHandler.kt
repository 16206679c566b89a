/*
 * Runs one reCAPTCHA login challenge for an activity and reports a single token or error to a
 * callback. execute checks Play services eligibility and fetches the login configuration through
 * UserAgent. onNgpLoginConfig then arms a timeout on the main handler and calls the client's init
 * and execute. Success, failure and timeout all go through sendSuccess or sendError, which cancel
 * the timeout, clear pendingCallback and post delivery to the main handler, so whichever finishes
 * first is the one reported. The handler observes the activity lifecycle so it can close the
 * recaptcha handle on destroy.
 */
package com.netflix.mediaclient.ui.auth

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaResultData
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.removeContext
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery

/**
 * RecaptchaManager creates a new instance for each getRecaptcha call, and the instance registers
 * itself on the activity lifecycle as soon as it is built.
 */
class RecaptchaRequestHandler(
    val activity: ComponentActivity,
    var caller: RecaptchaManager.RecaptchaResponseCallback
) : LifecycleObserver {
    /**
     * Fires when no execute result has arrived within the clamped timeout. The reported
     * responseTime is the timeout itself, for example 3000 when the config had none.
     */
    private inner class TimeoutRunnable(val timeout: Int) : Runnable {
        override fun run() {
            sendError(NetflixStatus(StatusCode.NGP_GPS_TIME_OUT), timeout)
        }
    }

    // Cleared once a response has been handed out, so the caller is notified only once
    private var pendingCallback: RecaptchaManager.RecaptchaResponseCallback? = caller
    /**
     * Kept so the success and error paths can cancel the pending timeout. It stays null until
     * onNgpLoginConfig posts one.
     */
    private var timeoutRunnable: TimeoutRunnable? = null
    /**
     * Set only after init succeeds on a live activity, and onDestroy closes it.
     */
    private var recaptchaHandle: com.google.android.gms.recaptcha.RecaptchaHandle? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    private fun deliverResponse(
        callback: RecaptchaManager.RecaptchaResponseCallback?,
        response: RecaptchaManager.RecaptchaResponse
    ) {
        if (callback != null) callback.onRecaptchaResponse(response)
    }

    /**
     * Builds an error response whose error string is the numeric status code value, logs it as an
     * identity ErrorOccurred event, and posts it to the main handler. responseTime is -1 for
     * failures that happen before the challenge is timed.
     */
    private fun sendError(status: Status, responseTime: Int) {
        timeoutRunnable?.let {
            removeContext.mainHandler.removeCallbacks(it)
        }
        val response = RecaptchaManager.RecaptchaResponse(
            token = null,
            error = status.statusCode.value.toString(),
            responseTime = responseTime,
            status = status
        )
        Log.d(TAG, "sendError $pendingCallback $response")
        Logger.logEvent(
            ErrorOccurred(
                ErrorType.identity,
                ErrorDetails(
                    status.statusCode.value.toString(),
                    status.statusCode.name,
                    null,
                    null,
                    null
                )
            )
        )
        // Taking the callback and nulling the field before posting means any later success,
        // failure or timeout is delivered to null and dropped.
        val callback = pendingCallback
        pendingCallback = null
        removeContext.mainHandler.post { deliverError(callback, response) }
    }

    private fun deliverError(
        callback: RecaptchaManager.RecaptchaResponseCallback?,
        response: RecaptchaManager.RecaptchaResponse
    ) {
        if (callback != null) callback.onRecaptchaResponse(response)
    }

    /**
     * Runs when the login config arrives. The activity may have finished while the request was in
     * flight, so it is checked again before the recaptcha client is used.
     */
    private fun onNgpLoginConfig(data: NgpLoginConfigurationQuery.Data) {
        if (activity.isFinishing || activity.isDestroyed) {
            sendError(
                NetflixStatus(StatusCode.NGP_ACTIVITY_FINISHED),
                -1
            )
            return
        }
        val recaptcha: NgpLoginConfigurationQuery.valueOf? = data.acquisitionLoginConfiguration?.recaptchaConfiguration
        val siteKey: String? = recaptcha?.siteKey
        val startTime = System.currentTimeMillis()
        // Server timeout is clamped to 1000..3000 ms; 3000 ms when no config is present
        var timeout: Int = recaptcha?.let {
            // For example, a timeoutMs of 500 becomes 1000, 5000 becomes 3000, and 2000 is kept as
            // is.
            when (val t = it.timeoutMs) {
                in 1000..3000 -> t
                else -> if (t < 1000) 1000 else 3000
            }
        }?: 3000


        // Without a site key, init cannot be called. This exits before the timeout is armed, so
        // there is nothing to cancel.
        if (siteKey == null) {
            sendError(
                NetflixStatus(StatusCode.NGP_NO_SITE_KEY),
                -1
            )
            return
        }

        // The timeout starts before init, so it bounds init and execute together.
        TimeoutRunnable(timeout).let {
            timeoutRunnable = it
            removeContext.mainHandler.postDelayed(it, timeout.toLong())
        }

        Log.d(TAG, "calling init $siteKey")
        // startTime is taken before init, so the responseTime measured on success or on execute
        // failure covers both calls.
        Recaptcha.getClient(activity).init(siteKey).addOnSuccessListener { handle ->
            if (activity.isDestroyed) {
                Recaptcha.getClient(activity).close(handle)
                sendError(NetflixStatus(StatusCode.NGP_ACTIVITY_FINISHED), -1)
                return@addOnSuccessListener
            }
            recaptchaHandle = handle
            Log.d(TAG, "init onSuccess")
            Recaptcha.getClient(activity).execute(
                handle,
                RecaptchaAction("login")
            ).addOnSuccessListener { data ->
                Log.d(TAG, "execute onSuccess")
                sendSuccess(startTime, data)
            }.addOnFailureListener { e ->
                Log.error(TAG, e, "execute onFailure")
                val elapsed = System.currentTimeMillis() - startTime
                sendError(
                    NetflixStatus(StatusCode.NGP_GPS_EXECUTE_ERROR),
                    elapsed.toInt()
                )
            }
        }.addOnFailureListener { e ->
            Log.error(TAG, e, "init onFailure")
            // An init failure reports -1 rather than an elapsed time.
            sendError(
                NetflixStatus(StatusCode.NGP_GPS_INIT_ERROR),
                -1
            )
        }
    }

    /**
     * Cancels the timeout, then returns the token with the time since startTime and an OK status.
     * Like sendError, it clears pendingCallback first, so a response is delivered at most once.
     */
    private fun sendSuccess(startTime: Long, data: RecaptchaResultData) {
        timeoutRunnable?.let {
            removeContext.mainHandler.removeCallbacks(it)
        }
        val elapsed = System.currentTimeMillis() - startTime
        val response = RecaptchaManager.RecaptchaResponse(
            token = data.tokenResult,
            error = null,
            responseTime = elapsed.toInt(),
            status = ParseError.OK
        )
        Log.d(TAG, "sendSuccess $pendingCallback $response")
        val callback = pendingCallback
        pendingCallback = null
        removeContext.mainHandler.post { deliverResponse(callback, response) }
    }

    /**
     * This is the entry point. It rejects early with the eligibility status, or with
     * NGP_PLATFORM_NOT_CREATED when the platform or UserAgent lookup yields null. Otherwise the
     * result arrives later through the config request.
     */
    fun execute() {
        val result = canDoRecaptcha(activity)
        Log.d(TAG, "canDoRecaptcha result=$result")
        if (result.isError()) {
            sendError(NetflixStatus(result), -1)
            return
        }
        val platform = NetflixPlatformProvider.netflixPlatform
        val userAgent: UserAgent? =
            platform?.AuthFailureError()?.values(UserAgent::class.java)
        if (userAgent == null) {
            sendError(
                NetflixStatus(StatusCode.NGP_PLATFORM_NOT_CREATED),
                -1
            )
            return
        }
        userAgent.getNgpLoginConfiguration(object : UserAgent.NgpLoginConfigCallback {
            override fun onLoginConfigSuccess(data: NgpLoginConfigurationQuery.Data) {
                onNgpLoginConfig(data)
            }

            override fun onLoginConfigFail(status: Status) {
                // Config failures pass the received status through unchanged.
                sendError(status, -1)
            }
        })
    }

    /**
     * Called by the lifecycle when the activity is destroyed. It closes only a handle that init
     * has already stored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d(TAG, "close ${recaptchaHandle}")
        val handle = recaptchaHandle ?: return
        Recaptcha.getClient(activity).close(handle)
    }

    companion object {
        internal const val TAG = "nf_recaptcha"
        /**
         * The lowest Play services long version code that canDoRecaptcha accepts.
         */
        const val MIN_RECAPTCHA_V3_VERSION = 20200525
        /**
         * Checks, in order, that the activity is alive, that the Play services package exists and
         * is new enough, and that GoogleApiAvailability reports it usable. The first failing check
         * decides the returned code.
         */
        fun canDoRecaptcha(activity: Activity): StatusCode {
            if (activity.isFinishing || activity.isDestroyed) {
                return StatusCode.NGP_ACTIVITY_FINISHED
            }
            try {
                // A missing package may show up either as a null result or as
                // NameNotFoundException, and both map to NGP_GPS_NOT_INSTALLED.
                val info = activity.packageManager?.getPackageInfo("com.google.android.gms", 0)
                if (info == null) {
                    return StatusCode.NGP_GPS_NOT_INSTALLED
                } else {
                    Log.d(
                        TAG,
                        "GPS packageInfo found=${PackageInfoCompat.getLongVersionCode(info)} needed=$MIN_RECAPTCHA_V3_VERSION"
                    )
                    if (PackageInfoCompat.getLongVersionCode(info) < MIN_RECAPTCHA_V3_VERSION) {
                        return StatusCode.NGP_GPS_OLD_VERSION
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                return StatusCode.NGP_GPS_NOT_INSTALLED
            }

            val availability = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(activity)
            // SERVICE_UPDATING gets its own code, and every other result besides SUCCESS is folded
            // into NGP_GPS_INELIGIBLE_OTHER.
            return when (availability) {
                ConnectionResult.SUCCESS -> StatusCode.OK
                ConnectionResult.SERVICE_UPDATING -> StatusCode.NGP_GPS_UPDATING
                else -> StatusCode.NGP_GPS_INELIGIBLE_OTHER
            }


        }
    }
}
