package com.netflix.nfgsdk.internal.leaderboard.b

import com.netflix.android.api.leaderboard.LeaderboardPage
import com.netflix.android.api.leaderboard.LeaderboardStatus

/**
 * The outcome of a request for a page of entries: its status, and the page when there is one.
 */
data class LeaderboardResult(val status: LeaderboardStatus, val page: LeaderboardPage? = null)
