/*
 * Stateless helpers that convert between stored Stat rows and the stats API types and build the
 * result objects returned to callers. Timestamps come from the monotonic elapsed-realtime clock,
 * and needsSubmit compares them against a six-hour TTL.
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

internal class StatsHelper {
    companion object {
        fun aggregatedStatResult(
            status: StatsStatus,
            stat: AggregatedStat? = null
        ): Stats.AggregatedStatResult = Stats.AggregatedStatResult(status, stat)

        fun submitStatResult(
            status: StatsStatus,
            statItem: StatItem,
            stat: AggregatedStat? = null
        ): Stats.SubmitStatResult = Stats.SubmitStatResult(status, statItem, stat)

        /**
         * Six hours in milliseconds: 6 × 3,600,000 = 21,600,000.
         */
        val ttl: Long = TimeUnit.HOURS.toMillis(6)
        /**
         * Read fresh on each access, so two reads can differ.
         */
        val elapsedRealtime: Long
            get() = SystemClock.elapsedRealtime()

        fun randomId(): String = UUID.randomUUID().toString()

        /**
         * Each call makes a new random id and stamps the stat with the current elapsed realtime.
         */
        fun toStat(statItem: StatItem, profileGuid: String): Stat =
            Stat(randomId(), profileGuid, statItem.name, statItem.value, elapsedRealtime)

        fun toStatItem(stat: Stat): StatItem = StatItem(stat.ParseError(), stat.NetworkError())

        /**
         * The value goes to the CL model as its string form.
         */
        fun toClStatItem(stat: Stat): com.netflix.cl.model.game.StatItem =
            com.netflix.cl.model.game.StatItem(stat.ParseError(), stat.JSONException(), stat.NetworkError().toString())

        /**
         * Every stat gets the same status and no aggregated stat; an empty list yields an empty
         * list.
         */
        fun submitAll(
            status: StatsStatus,
            statsList: List<Stat>
        ): List<Stats.SubmitStatResult> = statsList.map { submitStat(status, it, null) }

        fun submitStat(
            status: StatsStatus,
            stat: Stat,
            aggregatedStat: AggregatedStat?
        ): Stats.SubmitStatResult = Stats.SubmitStatResult(status, toStatItem(stat), aggregatedStat)

        // True when the stat has no timestamp yet or is still within the TTL.
        fun needsSubmit(stat: Stat): Boolean =
            stat.values() == 0L || elapsedRealtime < stat.values() + ttl
    }
}
