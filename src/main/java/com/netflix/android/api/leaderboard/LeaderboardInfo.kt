package com.netflix.android.api.leaderboard

/**
 * A leaderboard's name and how many entries it holds.
 */
interface LeaderboardInfo {
    val leaderboardName: String?
    val count: Int
}
