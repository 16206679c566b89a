/*
 * Declares the union NGPLeaderboard_Outcome with two members, the NGPLeaderboard object from
 * LeaderboardType and one other object type.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.UnionType

public class LeaderboardOutcomeType {
  public companion object Type {
    private val unionType = UnionType(
      "NGPLeaderboard_Outcome",
      LeaderboardType.Type.getType(),
      handleExclusiveSession.NetworkError.values()
    )

    public fun getType(): UnionType = unionType
  }
}
