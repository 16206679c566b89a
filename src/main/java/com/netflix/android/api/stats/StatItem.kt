package com.netflix.android.api.stats

/**
 * A stat value to submit.
 */
class StatItem(
    @JvmField var name: String = "",
    @JvmField var value: Long = 0
)
