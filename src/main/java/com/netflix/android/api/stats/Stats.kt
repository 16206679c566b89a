/*
 * Declares stat calls: submitStat gives no outcome, while submitStatNow and getAggregatedStat each
 * report through their callback's result.
 */
package com.netflix.android.api.stats

/**
 * Stat submission (batched or at once) and aggregated stat reads.
 */
interface Stats {
    interface SubmitStatCallback {
        fun onResult(result: SubmitStatResult)
    }

    interface AggregatedStatCallback {
        fun onResult(result: AggregatedStatResult)
    }

    /**
     * submittedStat defaults to an empty StatItem with name "" and value 0, so it is never null,
     * unlike aggregatedStat.
     */
    class SubmitStatResult(
        @JvmField var status: StatsStatus = StatsStatus.ERROR_UNKNOWN,
        @JvmField var submittedStat: StatItem = StatItem(),
        @JvmField var aggregatedStat: AggregatedStat? = null
    )

    class AggregatedStatResult(
        @JvmField var status: StatsStatus = StatsStatus.ERROR_UNKNOWN,
        @JvmField var aggregatedStat: AggregatedStat? = null
    )

    fun submitStat(statItem: StatItem)

    fun submitStatNow(statItem: StatItem, callback: SubmitStatCallback)

    fun getAggregatedStat(statName: String, callback: AggregatedStatCallback)
}
