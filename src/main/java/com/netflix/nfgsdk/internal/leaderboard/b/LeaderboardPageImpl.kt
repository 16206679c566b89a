/*
 * Holds one page of leaderboard entries with the cursors at both ends. The two private flags are
 * exposed only through hasMoreAfterEnd and hasMoreBeforeStart, which return them unchanged.
 */
package com.netflix.nfgsdk.internal.leaderboard.b

import com.netflix.android.api.leaderboard.LeaderboardEntry
import com.netflix.android.api.leaderboard.LeaderboardPage

/**
 *  Root model for containing a page of results
 */
data class LeaderboardPageImpl(
    override val startCursor: String?,
    override val endCursor: String?,
    private val hasNextPage: Boolean,
    private val hasPreviousPage: Boolean,
    private val entries: List<LeaderboardEntry>
) : LeaderboardPage {
    override val leaderboardEntries: List<LeaderboardEntry>
        get() = entries
    override fun hasMoreAfterEnd(): Boolean = hasNextPage
    override fun hasMoreBeforeStart(): Boolean = hasPreviousPage
}
