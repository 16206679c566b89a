package com.netflix.android.api.stats

/**
 * A stat's value aggregated by the server.
 */
class AggregatedStat(
    @JvmField var name: String? = null,
    @JvmField var value: Long = 0
)
