/*
 * Exception that carries a StatsStatus with its message and optional cause, and exposes it
 * read-only through status.
 */
package com.netflix.nfgsdk.internal.stats

import com.netflix.android.api.stats.StatsStatus

internal class StatsException(
    private val statsStatus: StatsStatus,
    message: String,
    throwable: Throwable?
) : Exception(message, throwable) {
    @Suppress("unused")
    val status: StatsStatus
        get() = statsStatus
}
