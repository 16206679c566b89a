/*
 * Declares the GraphQL object NGPLeaderboard for Apollo; it implements no interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class LeaderboardType {
  companion object Schema {
    public val type: ObjectType = ObjectType(
      name = "NGPLeaderboard"
    )
  }

}
