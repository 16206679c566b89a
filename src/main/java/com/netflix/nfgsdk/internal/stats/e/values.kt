package com.netflix.nfgsdk.internal.stats.e

import com.netflix.android.api.stats.StatsStatus
import com.netflix.nfgsdk.internal.stats.db.Stat

/**
 * Where the stats implementation and its store report what they do (CL events).
 */
interface values {
    /** A stat was submitted, by submitStat or submitStatNow. */
    fun NetworkError(stat: Stat, submitNow: Boolean)

    /** A submitted stat got its result. */
    fun NetworkError(stat: Stat, status: String, submitNow: Boolean)

    /** A stats call failed with an exception. */
    fun AuthFailureError(status: StatsStatus, throwable: Throwable)

    /** An aggregated stat was asked for. */
    fun NetworkError(statName: String)

    /** An aggregated stat's request got its result. */
    fun values(statName: String, status: String)

    /** The stored stats, before the store changes. */
    fun NetworkError(stats: List<Stat>)
}
