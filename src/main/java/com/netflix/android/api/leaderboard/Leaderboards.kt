/*
 * Declares the leaderboard reads the game makes; each read returns nothing directly and hands a
 * result object to its callback. getTopEntries or getEntriesAroundCurrentPlayer gives a page, and
 * getMoreEntries continues from one of that page's cursors.
 */
package com.netflix.android.api.leaderboard

import com.netflix.android.api.common.FetchDirection

/**
 * Leaderboard reads; each reports through its callback.
 */
interface Leaderboards {
    interface LeaderboardInfoCallback {
        fun onResult(result: LeaderboardInfoResult)
    }

    interface LeaderboardEntriesCallback {
        fun onResult(result: LeaderboardEntriesResult)
    }

    interface LeaderboardEntryCallback {
        fun onResult(result: LeaderboardEntryResult)
    }

    /**
     * Every result starts with a null payload and ERROR_UNKNOWN, so a result reads as OK only once
     * its status has been set.
     */
    class LeaderboardInfoResult(
        @JvmField var info: LeaderboardInfo? = null,
        @JvmField var status: LeaderboardStatus = LeaderboardStatus.ERROR_UNKNOWN
    )

    class LeaderboardEntriesResult(
        @JvmField var page: LeaderboardPage? = null,
        @JvmField var status: LeaderboardStatus = LeaderboardStatus.ERROR_UNKNOWN
    )

    class LeaderboardEntryResult(
        @JvmField var leaderboardEntry: LeaderboardEntry? = null,
        @JvmField var status: LeaderboardStatus = LeaderboardStatus.ERROR_UNKNOWN
    )

    fun getLeaderboardInfo(leaderboardName: String, callback: LeaderboardInfoCallback)

    fun getTopEntries(leaderboardName: String, maxEntries: Int, callback: LeaderboardEntriesCallback)

    /**
     * The cursor comes from a page's startCursor or endCursor, and direction chooses BEFORE or
     * AFTER it.
     */
    fun getMoreEntries(
        leaderboardName: String,
        cursor: String,
        maxEntries: Int,
        direction: FetchDirection,
        callback: LeaderboardEntriesCallback
    )

    fun getCurrentPlayerEntry(leaderboardName: String, entryCallback: LeaderboardEntryCallback)

    fun getEntriesAroundCurrentPlayer(leaderboardName: String, maxEntries: Int, callback: LeaderboardEntriesCallback)
}
