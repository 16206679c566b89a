package com.netflix.android.api.leaderboard

/**
 * A page of entries with the cursors to fetch the pages around it.
 */
interface LeaderboardPage {
    val startCursor: String?
    val endCursor: String?
    val leaderboardEntries: List<LeaderboardEntry>

    fun hasMoreAfterEnd(): Boolean

    fun hasMoreBeforeStart(): Boolean
}
