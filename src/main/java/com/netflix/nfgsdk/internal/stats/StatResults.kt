/*
 * Builds the result objects returned by the stats API and converts between stored Stat rows and
 * API or CL stat items. The submit-result helpers wrap a status, the submitted stat and an
 * optional aggregated stat, with toStatItem feeding both the Stat overload and the batch helper.
 * toStat and isWithinRetention share the since-boot clock from elapsedRealtime.
 */
package com.netflix.nfgsdk.internal.stats

import android.os.SystemClock
import com.netflix.android.api.stats.AggregatedStat
import com.netflix.android.api.stats.StatItem
import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus
import com.netflix.nfgsdk.internal.stats.db.Stat
import java.util.UUID
import java.util.concurrent.TimeUnit

class StatResults {
    companion object {
        /**
         * Six hours, which is 21,600,000 ms, measured from a stat's firstSyncTimestamp.
         */
        val RETENTION_MS = TimeUnit.HOURS.toMillis(6)

        fun submitResult(status: StatsStatus, statItem: StatItem, aggregatedStat: AggregatedStat? = null): Stats.SubmitStatResult {
            val result = Stats.SubmitStatResult()
            result.status = status
            result.submittedStat = statItem
            result.aggregatedStat = aggregatedStat
            return result
        }

        fun submitResult(
            status: StatsStatus, stat: Stat, aggregatedStat: AggregatedStat?
        ): Stats.SubmitStatResult {
            val result = Stats.SubmitStatResult()
            result.status = status
            result.submittedStat = toStatItem(stat)
            result.aggregatedStat = aggregatedStat
            return result
        }

        fun aggregatedResult(status: StatsStatus, aggregatedStat: AggregatedStat? = null): Stats.AggregatedStatResult {
            val result = Stats.AggregatedStatResult()
            result.status = status
            result.aggregatedStat = aggregatedStat
            return result
        }

        fun toStatItem(stat: Stat): StatItem {
            val statItem = StatItem()
            statItem.name = stat.name
            statItem.value = stat.value
            return statItem
        }

        /**
         * Unlike toStatItem, this keeps uniqueKey and passes the value as a string.
         */
        fun toClStatItem(stat: Stat) =
            com.netflix.cl.model.game.StatItem(stat.name, stat.uniqueKey, stat.value.toString())

        /**
         * Gives every stat the same status and no aggregated stat; an empty list yields an empty
         * result list.
         */
        fun submitResults(status: StatsStatus, statsList: List<Stat>): List<Stats.SubmitStatResult> {
            val submittedStats: MutableList<Stats.SubmitStatResult> = ArrayList()
            for (stat in statsList) {
                submittedStats.add(submitResult(status, toStatItem(stat)))
            }
            return submittedStats
        }

        fun uuid(): String {
            return UUID.randomUUID().toString()
        }

        fun toStat(statItem: StatItem, profileGuid: String): Stat {
            // Each call draws a fresh random UUID, so converting the same item twice yields two
            // distinct rows; the current elapsedRealtime is passed as the fifth argument.
            return Stat(uuid(), profileGuid, statItem.name, statItem.value, elapsedRealtime())
        }

        fun elapsedRealtime(): Long {
            return SystemClock.elapsedRealtime()
        }

        fun isWithinRetention(stat: Stat): Boolean {
            // A zero firstSyncTimestamp counts as never synced and is always kept; otherwise, for
            // a first sync at 1,000,000 ms, the stat is kept while elapsedRealtime is below
            // 22,600,000.
            return stat.firstSyncTimestamp == 0L || elapsedRealtime() < stat.firstSyncTimestamp + RETENTION_MS
        }
    }
}
