/*
 * Shows an error screen built from a StatusBundle and passes the error fragment's callbacks to the
 * base activity's retry, kill-app, finish and Play Store actions. onCreate reads the status from
 * the intent and shows SdkErrorFragment only when the status is an error, recording its code.
 * Otherwise it closes at once. The companion starts the activity in a new task and reads and
 * writes the code under the key lastErrorCode.
 */
package com.netflix.mediaclient.ui.errors

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.util.StatusBundle
import com.netflix.mediaclient.util.removeExclusiveContext
import com.netflix.nfgsdk.R

/**
 * Shows the error carried by the starting intent, falling back to the last stored error code.
 */
class SdkErrorActivity : SdkBaseActivity(), SdkErrorFragment.Listener {

    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName {
        return NetflixActivityStateManager.NetflixActivityName.SdkErrorActivity;
    }

    override fun onBackPressed() {
        // Let Android move our activity to background
        moveTaskToBack(true);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        val status = StatusBundle.fromIntent(intent, getLastErrorCodeValue(this))
        if (status.isError) {
            setContentView(R.layout.sdk_error_activity)

            // commitNow attaches the fragment synchronously, before onCreate returns. replace
            // leaves a single fragment in the container when the activity is recreated.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, SdkErrorFragment.newInstance(status), "SdkErrorFragment")
                    .commitNow()

            // Recorded so that a later start whose intent carries no error can fall back to this
            // code.
            putLastErrorCodeValue(this, status.statusCode)
        } else {
            Log.e(TAG, "no error found.")
            finish()
        }
    }

    override fun onRetry() = doCheckAuth()

    override fun onKillApp(reason: String) = killApp(reason)

    override fun onFinish() = finish()

    override fun onGoPlayStoreAndRetry() = goPlayStoreAndCheckAuth()

    companion object {
        const val TAG = "SdkErrorActivity"

        /**
         * @param context The context used to start the activity.
         * @param extras Extras forwarded to the activity, if any.
         */
        fun startSdkErrorActivity(context: Context, extras: Bundle?) {
            val intent = Intent(context, SdkErrorActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets callers start it from a non-activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (null != extras) {
                intent.putExtras(extras)
            }
            context.startActivity(intent)

        }

        // Passes the key and INTERNAL_ERROR's value, as the default, to
        // removeExclusiveContext.NetworkError.
        fun getLastErrorCodeValue(context: Context): Int {
            return removeExclusiveContext.NetworkError(context, "lastErrorCode",
                    StatusCode.INTERNAL_ERROR.value)
        }

        fun putLastErrorCodeValue(context: Context, statusCode: StatusCode) {
            removeExclusiveContext.JSONException(context, "lastErrorCode", statusCode.value)
        }
    }
}
