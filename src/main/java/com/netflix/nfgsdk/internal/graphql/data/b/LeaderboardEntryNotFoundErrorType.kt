/*
 * Declares the GraphQL object NGPLeaderboard_EntryNotFoundError, one of the two members of the
 * union NGPLeaderboard_EntriesOutcome.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class LeaderboardEntryNotFoundErrorType {
  companion object Schema {
    public val type: ObjectType = ObjectType(
      name = "NGPLeaderboard_EntryNotFoundError"
    )
  }

}
