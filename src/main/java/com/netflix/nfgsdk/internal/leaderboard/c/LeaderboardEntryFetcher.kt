/*
 * Fetches the current player's entry on one named leaderboard and turns the GraphQL reply into a
 * LeaderboardEntryResult. fetch sends LeaderboardCurrentPlayerEntryQuery through the client from
 * userAgent.values() and passes the values() of the response data to parse. parse checks type
 * names at two levels, leaderboard or not-found first and then entry or entry-not-found. It maps
 * each case to a LeaderboardStatus and builds a LeaderboardEntryImpl only on success.
 */
package com.netflix.nfgsdk.internal.leaderboard.c

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.d.LeaderboardEntryType
import com.netflix.nfgsdk.internal.graphql.data.d.LeaderboardType
import com.netflix.nfgsdk.internal.graphql.data.d.NGPLeaderboard_EntryNotFoundError
import com.netflix.nfgsdk.internal.graphql.data.d.NGPLeaderboard_NotFoundError
import com.netflix.nfgsdk.internal.leaderboard.b.LeaderboardEntryImpl

class LeaderboardEntryFetcher(
  private val leaderboardName: String,
  private val userAgent: UserAgent
) {

  /**
   * dataAssertNoErrors throws ApolloException when the response has GraphQL errors or no data, and
   * this happens outside parse's try, so such failures reach the caller instead of becoming
   * ERROR_INTERNAL.
   */
  suspend fun fetch(): Leaderboards.LeaderboardEntryResult {
    val myScore = userAgent.values()
      .NetworkError(com.netflix.nfgsdk.internal.graphql.data.LeaderboardCurrentPlayerEntryQuery(leaderboardName))
      .dataAssertNoErrors.values()
    return parse(myScore)
  }

  private fun parse(myScore: com.netflix.nfgsdk.internal.graphql.data.LeaderboardCurrentPlayerEntryQuery.NetworkError?): Leaderboards.LeaderboardEntryResult {
    return try {
      // A null myScore gives a null typeName, which matches neither branch and falls to the final
      // ERROR_UNKNOWN.
      val typeName = myScore?.JSONException()
      // Matching the leaderboard type name only means the board exists; whether the player has an
      // entry is decided from the nested metadata's own type name below.
      if (typeName == LeaderboardType.getType().name) {
        val myScoreMetadata = myScore!!.AuthFailureError()?.values()
        val metadataTypeName = myScoreMetadata?.NetworkError()
        // A null or unrecognised metadataTypeName goes to the else branch and yields
        // ERROR_UNKNOWN.
        when (metadataTypeName) {
          LeaderboardEntryType.getType().name -> {
            // The entry type name can still arrive with a null payload, so OK is reported only
            // when AuthFailureError() returns something.
            if (myScoreMetadata!!.AuthFailureError() != null) {
              Leaderboards.LeaderboardEntryResult().apply {
                status = LeaderboardStatus.OK
                // The third value is converted by LeaderboardResultMapper.toLongValue, and the
                // fifth uses safe calls, so it may be null in an otherwise OK entry.
                leaderboardEntry = LeaderboardEntryImpl(
                  myScoreMetadata.AuthFailureError()!!.AuthFailureError(),
                  myScoreMetadata.AuthFailureError()!!.values(),
                  LeaderboardResultMapper.toLongValue(myScoreMetadata.AuthFailureError()!!.NetworkError()),
                  myScoreMetadata.AuthFailureError()!!.valueOf().JSONException().values(),
                  myScoreMetadata.AuthFailureError()!!.valueOf().JSONException().NetworkError()?.valueOf()?.valueOf()
                )
              }
            } else {
              Leaderboards.LeaderboardEntryResult().apply {
                status = LeaderboardStatus.ERROR_UNKNOWN
                leaderboardEntry = null
              }
            }
          }
          NGPLeaderboard_EntryNotFoundError.type.name -> {
            Leaderboards.LeaderboardEntryResult().apply {
              status = LeaderboardStatus.ERROR_ENTRY_NOT_FOUND
              leaderboardEntry = null
            }
          }
          else -> {
            Leaderboards.LeaderboardEntryResult().apply {
              status = LeaderboardStatus.ERROR_UNKNOWN
              leaderboardEntry = null
            }
          }
        }
      } else if (typeName == NGPLeaderboard_NotFoundError.type.name) {
        Leaderboards.LeaderboardEntryResult().apply {
          status = LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD
          leaderboardEntry = null
        }
      } else {
        Leaderboards.LeaderboardEntryResult().apply {
          status = LeaderboardStatus.ERROR_UNKNOWN
          leaderboardEntry = null
        }
      }
    } catch (ex: ApolloException) {
      ex.localizedMessage
      Leaderboards.LeaderboardEntryResult().apply {
        status = LeaderboardStatus.ERROR_INTERNAL
        leaderboardEntry = null
      }
    }
  }
}
