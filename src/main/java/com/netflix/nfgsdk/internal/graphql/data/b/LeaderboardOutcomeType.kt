/*
 * Describes the GraphQL union NGPLeaderboard_Outcome, whose possible members are the types held by
 * resetState and addPendingContexts.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.UnionType

class LeaderboardOutcomeType {
  companion object {
    val type: UnionType = UnionType(
          name = "NGPLeaderboard_Outcome",
          resetState.type,
          addPendingContexts.type
        )
  }
}
