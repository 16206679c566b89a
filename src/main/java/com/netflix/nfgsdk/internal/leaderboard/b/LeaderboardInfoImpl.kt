package com.netflix.nfgsdk.internal.leaderboard.b

import com.netflix.android.api.leaderboard.LeaderboardInfo

/**
 * Data about the leaderboard
 *
 * @property name of the leaderboard
 * @property count is the number of entries in the leaderboard
 */
data class LeaderboardInfoImpl(
    private val name: String?,
    override val count: Int
) : LeaderboardInfo {
    /**
     * The name stays nullable, so callers must handle a leaderboard with no name.
     */
    override val leaderboardName: String?
        get() = name
}
