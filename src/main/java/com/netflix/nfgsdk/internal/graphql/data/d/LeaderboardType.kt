/*
 * Holds the ObjectType for NGPLeaderboard, which LeaderboardOutcomeType lists as one of its union
 * members.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

public class LeaderboardType {
  public companion object Type {
    private val objectType = ObjectType(
      name = "NGPLeaderboard"
    )

    public fun getType(): ObjectType = objectType
  }
}
