package com.netflix.nfgsdk.internal.leaderboard.a

import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.cl.model.game.LeaderboardService

/**
 * Where the leaderboards report their requests (CL events): the start, the end with its status,
 * and an error.
 */
interface values {
    fun valueOf(requestType: LeaderboardService, leaderboardName: String)

    fun JSONException(requestType: LeaderboardService, leaderboardName: String, responseCode: String)

    fun AuthFailureError(status: LeaderboardStatus, throwable: Throwable)
}
