package com.netflix.nfgsdk.internal.stats

import com.netflix.android.api.stats.StatsStatus

import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The timeout of one submitStatNow call. When the stat's result has not come by then, the caller is
 * told ERROR_NETWORK and no longer waits; the stat stays stored and goes with a later batch.
 */
internal class SubmitStatTimeoutTask(
    private val stats: StatsImpl,
    private val uniqueKey: String
) : TimerTask() {

    override fun run() {
        @Suppress("UNCHECKED_CAST")
        val queuedCallbacks = StatsImpl.JSONException(stats) as ConcurrentHashMap<String, StatsImpl.QueuedCallback>
        val queuedCallback = queuedCallbacks.remove(uniqueKey) ?: return
        val status = StatsStatus.ERROR_NETWORK
        queuedCallback.callback.get()?.let { callback ->
            val result = StatResults.submitResult(status, queuedCallback.stat, null)
            MainScope().launch { callback.onResult(result) }
        }
        StatsImpl.AuthFailureError(stats).NetworkError(queuedCallback.stat, status.name, true)
    }
}
