/*
 * Runs the player-centered entries query through the client from userAgent.values() and hands the
 * leaderboard's type name and player-centric entries to LeaderboardResultMapper.fromLocation. The
 * mapped page and status are then repackaged as a LeaderboardEntriesResult, with a failed response
 * thrown to the caller by dataAssertNoErrors.
 */
package com.netflix.nfgsdk.internal.leaderboard.c

import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesForwardQuery

/**
 * Reads the entries around the current player's own (LeaderboardPlayerCenteredEntries), at most
 * maxEntries of them.
 */
class LeaderboardPlayerCenteredEntriesFetcher(
    private val leaderboardName: String,
    private val maxEntries: Int,
    private val userAgent: UserAgent
) {
    suspend fun NetworkError(): Leaderboards.LeaderboardEntriesResult {
        val leaderboard = userAgent.values()
            .NetworkError(LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery(leaderboardName, maxEntries))
            .dataAssertNoErrors.ngpLeaderboard
        // Both arguments go through even when null, so a response without a leaderboard is still
        // mapped to a result.
        val result = LeaderboardResultMapper.fromLocation(
            leaderboard?.__typename, leaderboard?.onNGPLeaderboard?.playerCentricEntries
        )
        return Leaderboards.LeaderboardEntriesResult(result.page, result.status)
    }
}
