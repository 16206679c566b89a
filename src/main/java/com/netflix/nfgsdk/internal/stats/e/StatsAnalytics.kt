/*
 * Turns stats submission, fetch and error activity into analytics events, each logged at once
 * through Logger.logEvent. The companion object implements values, so callers use these methods
 * through the class without an instance, and no state is kept between calls. Submissions are
 * tagged submitStatNow or submitStat according to the submitNow flag. Aggregated fetches use
 * fetchAggregatedStat with an item that carries only the stat name.
 */
package com.netflix.nfgsdk.internal.stats.e

import com.netflix.android.api.stats.StatsStatus
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.StatEventCompleted
import com.netflix.cl.model.event.discrete.game.StatEventStarted
import com.netflix.cl.model.event.discrete.game.mobile.SummarizeStatDB
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.StatItem
import com.netflix.cl.model.game.StatsService
import com.netflix.cl.model.game.mobile.StatDbRecord
import com.netflix.nfgsdk.internal.stats.StatResults
import com.netflix.nfgsdk.internal.stats.db.Stat

class StatsAnalytics {
    companion object AuthFailureError : values {
        /**
         * Logs the start of a submission, with the stat converted by StatResults.toClStatItem.
         */
        override fun NetworkError(
            stat: Stat, submitNow: Boolean
        ) {
            // The completion overload maps submitNow the same way, so a start event and its
            // completion event name the same service when both calls pass the same flag.
            val service = if (submitNow) StatsService.submitStatNow else StatsService.submitStat
            Logger.logEvent(
                StatEventStarted(StatResults.toClStatItem(stat), service)
            )
        }

        /**
         * The completion event adds the stat's retry count, widened to Long, and the status text
         * supplied by the caller.
         */
        override fun NetworkError(
            stat: Stat, status: String, submitNow: Boolean
        ) {
            val service = if (submitNow) StatsService.submitStatNow else StatsService.submitStat
            Logger.logEvent(
                StatEventCompleted(
                    StatResults.toClStatItem(stat),
                    service,
                    stat.retries.toLong(),
                    status
                )
            )
        }

        /**
         * ErrorDetails gets the status name and its numeric value as text; the throwable goes
         * through NetworkError.values, and the remaining two fields are null.
         */
        override fun AuthFailureError(status: StatsStatus, throwable: Throwable) {
            Logger.logEvent(
                ErrorOccurred(
                    ErrorType.statsApi,
                    ErrorDetails(
                        status.name,
                        status.value.toString(),
                        null,
                        com.netflix.mediaclient.NetworkError.values(throwable),
                        null
                    )
                )
            )
        }

        /**
         * A fetch has no Stat row, so the item has a null key and an empty value.
         */
        override fun NetworkError(statName: String) {
            Logger.logEvent(StatEventStarted(StatItem(statName, null, ""), StatsService.fetchAggregatedStat))
        }

        /**
         * Fetch completions always report 0 retries.
         */
        override fun values(
            statName: String, status: String
        ) {
            Logger.logEvent(
                StatEventCompleted(
                        StatItem(statName, null, ""), StatsService.fetchAggregatedStat, 0, status
                )
            )
        }

        /**
         * An empty list logs a summary with an empty array; 120 stats would yield 50 records, in
         * list order.
         */
        override fun NetworkError(stats: List<Stat>) {
            Logger.logEvent(
                SummarizeStatDB(
                    stats
                        // Only the first 50 stats are summarized.
                        .take(50)
                        .map { stat ->
                            StatDbRecord(
                                stat.firstSyncTimestamp.toString(),
                                StatItem(
                                    stat.name,
                                    stat.uniqueKey,
                                    stat.value.toString()
                                ),
                                stat.profileGuid,
                                stat.retries.toLong()
                            )
                        }
                        .toTypedArray()
                )
            )
        }
    }
}
