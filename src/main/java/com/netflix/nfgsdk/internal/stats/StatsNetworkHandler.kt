package com.netflix.nfgsdk.internal.stats

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.netflix.android.api.stats.StatsStatus

/**
 * The handler of the stats network thread. An exception that escapes a posted run goes to the error
 * sink and leaves the thread running for the next one.
 */
class StatsNetworkHandler(looper: Looper, private val errorSink: AuthFailureError) : Handler(looper) {

    /** Told of a stats failure with its status. */
    interface AuthFailureError {
        fun JSONException(errorStatus: StatsStatus, e: Exception)
    }

    override fun dispatchMessage(msg: Message) {
        try {
            super.dispatchMessage(msg)
        } catch (e: Exception) {
            errorSink.JSONException(StatsStatus.ERROR_INTERNAL, e)
        }
    }
}
