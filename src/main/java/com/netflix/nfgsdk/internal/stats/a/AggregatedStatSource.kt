package com.netflix.nfgsdk.internal.stats.a

import com.netflix.android.api.stats.Stats
import com.netflix.mediaclient.service.user.UserAgent

import kotlinx.coroutines.runBlocking

/**
 * Reads aggregated stat values for the signed-in user (see [fetchAggregatedStat]).
 */
class AggregatedStatSource(private val userAgent: UserAgent) {
    fun AuthFailureError(): UserAgent = userAgent

    /** Blocks the calling thread until the aggregated stat [name] is read. */
    fun NetworkError(name: String): Stats.AggregatedStatResult = runBlocking {
        fetchAggregatedStat(name, this@AggregatedStatSource)
    }
}
