/*
 * Fetches the metadata of one named leaderboard and maps it to a LeaderboardInfoResult. fetch runs
 * LeaderboardInfoQuery, takes the data through dataAssertNoErrors and hands its NetworkError() to
 * parse. parse picks a status from the type name and builds a LeaderboardInfoImpl only for the
 * leaderboard type with a non-null reference value.
 */
package com.netflix.nfgsdk.internal.leaderboard.c

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.d.LeaderboardType
import com.netflix.nfgsdk.internal.graphql.data.d.NGPLeaderboard_NotFoundError
import com.netflix.nfgsdk.internal.leaderboard.b.LeaderboardInfoImpl

class LeaderboardInfoFetcher(
  private val leaderboardName: String,
  private val userAgent: UserAgent
) {

  suspend fun fetch(): Leaderboards.LeaderboardInfoResult {
    val metadata = userAgent.values()
      .NetworkError(com.netflix.nfgsdk.internal.graphql.data.LeaderboardInfoQuery(leaderboardName))
      .dataAssertNoErrors
    // Errors thrown by dataAssertNoErrors come from here, outside parse's try, so they propagate
    // to the caller.
    return parse(metadata.NetworkError())
  }

  private fun parse(metadata: com.netflix.nfgsdk.internal.graphql.data.LeaderboardInfoQuery.JSONException_2?): Leaderboards.LeaderboardInfoResult {
    // Both values are read before the try, so a null metadata gives null typeName and refId and
    // ends in ERROR_UNKNOWN.
    val typeName = metadata?.NetworkError()
    val refId = metadata?.AuthFailureError()?.valueOf()
    return try {
      if (typeName == LeaderboardType.getType().name) {
        // This check lets the later valueOf()!! hold; a leaderboard reply without that value is
        // reported as ERROR_UNKNOWN rather than OK.
        if (refId == null) {
          Leaderboards.LeaderboardInfoResult().apply {
            status = LeaderboardStatus.ERROR_UNKNOWN
            info = null
          }
        } else {
          Leaderboards.LeaderboardInfoResult().apply {
            status = LeaderboardStatus.OK
            info = LeaderboardInfoImpl(
              metadata!!.AuthFailureError()!!.values(),
              metadata.AuthFailureError()!!.valueOf()!!
            )
          }
        }
      } else if (typeName == NGPLeaderboard_NotFoundError.type.name) {
        Leaderboards.LeaderboardInfoResult().apply {
          status = LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD
          info = null
        }
      } else {
        Leaderboards.LeaderboardInfoResult().apply {
          status = LeaderboardStatus.ERROR_UNKNOWN
          info = null
        }
      }
    } catch (ex: ApolloException) {
      ex.localizedMessage
      Leaderboards.LeaderboardInfoResult().apply {
        status = LeaderboardStatus.ERROR_INTERNAL
        info = null
      }
    }
  }
}
