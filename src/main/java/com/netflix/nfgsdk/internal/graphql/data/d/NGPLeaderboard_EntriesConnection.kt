package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 * A Connection to a list of items.
 */
class NGPLeaderboard_EntriesConnection {
  companion object {
    /**
     * The string is the schema type name and must match it exactly.
     */
    val type: ObjectType = ObjectType("NGPLeaderboard_EntriesConnection")
  }
}
