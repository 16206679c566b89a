package com.netflix.nfgsdk.internal.stats

import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus

import java.lang.ref.WeakReference
import java.util.TimerTask

/**
 * The timeout of one getAggregatedStat call: the caller is told ERROR_NETWORK unless the value came
 * first. Clearing the reference keeps the late value from reaching the caller a second time.
 */
internal class AggregatedStatTimeoutTask(
    private val callbackReference: WeakReference<Stats.AggregatedStatCallback>,
    private val stats: StatsImpl,
    private val statName: String
) : TimerTask() {

    override fun run() {
        val callback = callbackReference.get() ?: return
        callbackReference.clear()
        val status = StatsStatus.ERROR_NETWORK
        StatsImpl.NetworkError(stats, callback, StatResults.aggregatedResult(status))
        StatsImpl.AuthFailureError(stats).values(statName, status.name)
    }
}
