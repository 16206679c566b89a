/*
 * Declares the union NGPLeaderboard_EntriesOutcome; a value of it resolves to either flush.type or
 * LeaderboardEntryNotFoundErrorType.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.UnionType

class LeaderboardEntriesOutcome {
  companion object Schema {
    public val type: UnionType = UnionType(
      "NGPLeaderboard_EntriesOutcome",
      flush.type, LeaderboardEntryNotFoundErrorType.type
    )
  }

}
