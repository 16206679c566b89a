/*
 * Runs the top-entries query through the client from userAgent.values() and hands the
 * leaderboard's type name and top entries to LeaderboardResultMapper.fromRequest. The mapped page
 * and status are repackaged as a LeaderboardEntriesResult, and a failed response is thrown by
 * dataAssertNoErrors.
 */
package com.netflix.nfgsdk.internal.leaderboard.c

import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Reads the first entries of a leaderboard (LeaderboardTopEntries), at most maxEntries of them.
 */
class LeaderboardTopEntriesFetcher(
    private val leaderboardName: String,
    private val maxEntries: Int,
    private val userAgent: UserAgent
) {
    suspend fun values(): Leaderboards.LeaderboardEntriesResult {
        val leaderboard = userAgent.values()
            .NetworkError(com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery(leaderboardName, maxEntries))
            .dataAssertNoErrors.ngpLeaderboard
        // The nested leaderboardEntries list is passed here, not the topEntries object, and each
        // null step in the chain yields null.
        val result = LeaderboardResultMapper.fromRequest(
            leaderboard?.__typename, leaderboard?.onNGPLeaderboard?.topEntries?.leaderboardEntries
        )
        return Leaderboards.LeaderboardEntriesResult(result.page, result.status)
    }
}
