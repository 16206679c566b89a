/*
 * Declares the union NGPLeaderboard_EntryOutcome with two members, the NGPLeaderboard_Entry object
 * from LeaderboardEntryType and one other object type.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.UnionType

public class LeaderboardEntryOutcomeType {
  public companion object Type {
    private val unionType = UnionType(
      "NGPLeaderboard_EntryOutcome",
      LeaderboardEntryType.Type.getType(),
      dumpExlusiveSessions.JSONException.values()
    )

    public fun getType(): UnionType = unionType
  }
}
