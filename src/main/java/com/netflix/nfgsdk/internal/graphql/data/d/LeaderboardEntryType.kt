/*
 * Holds the ObjectType for NGPLeaderboard_Entry, which LeaderboardEntryOutcomeType lists as one of
 * its union members.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

public class LeaderboardEntryType {
  public companion object Type {
    private val objectType = ObjectType(
      name = "NGPLeaderboard_Entry"
    )

    public fun getType(): ObjectType = objectType
  }
}
