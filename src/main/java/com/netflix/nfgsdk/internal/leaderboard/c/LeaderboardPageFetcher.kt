/*
 * Fetches one page of entries on a named leaderboard, going forward or backward from a cursor,
 * capped at maxEntries. fetch chooses the query by direction, and each query's type name and entry
 * list go to LeaderboardResultMapper.fromRequest. fetch then copies the status and page of the
 * result into a LeaderboardEntriesResult.
 */
package com.netflix.nfgsdk.internal.leaderboard.c

import com.netflix.android.api.common.FetchDirection
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesForwardQuery
import com.netflix.nfgsdk.internal.leaderboard.b.LeaderboardResult

class LeaderboardPageFetcher(
  private val leaderboardName: String,
  private val cursor: String,
  private val maxEntries: Int,
  private val direction: FetchDirection,
  private val userAgent: UserAgent
) {

  suspend fun fetch(): Leaderboards.LeaderboardEntriesResult {
    // Only AFTER fetches forward; every other FetchDirection value takes the backward query.
    val entries = when (direction) {
      FetchDirection.AFTER -> fetchAfter()
      else -> fetchBefore()
    }
    return Leaderboards.LeaderboardEntriesResult().apply {
      status = entries.status
      page = entries.page
    }
  }

  private suspend fun fetchAfter(): LeaderboardResult {
    val pageMetadataData = userAgent.values()
      .NetworkError(LeaderboardMoreEntriesForwardQuery(leaderboardName, maxEntries, cursor))
      .dataAssertNoErrors
    // Safe calls pass nulls when ngpLeaderboard or its leaderboard fragment is absent, leaving
    // fromRequest to choose the status from the type name.
    return LeaderboardResultMapper.fromRequest(
      pageMetadataData.ngpLeaderboard?.__typename,
      pageMetadataData.ngpLeaderboard?.onNGPLeaderboard?.moreEntries?.leaderboardEntries
    )
  }

  private suspend fun fetchBefore(): LeaderboardResult {
    val pageMetadataData = userAgent.values()
      .NetworkError(com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery(leaderboardName, maxEntries, cursor))
      .dataAssertNoErrors
    // The backward query passes its type name and entry list in the same order as fetchAfter, so
    // fromRequest treats both directions alike.
    return LeaderboardResultMapper.fromRequest(
      pageMetadataData.valueOf()?.values(),
      pageMetadataData.valueOf()?.valueOf()?.AuthFailureError()?.valueOf()
    )
  }
}
