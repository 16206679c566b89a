/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type NGPLeaderboard_EntryEdge.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

class NGPLeaderboard_EntryEdge {
  companion object {
    val type: ObjectType = ObjectType("NGPLeaderboard_EntryEdge")
  }
}
