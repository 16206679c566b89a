package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 * Returned if the calling user cannot query the requested leaderboard.
 */
class NGPLeaderboard_NotFoundError {
  companion object {
    /**
     * The string is the schema type name and must match it exactly.
     */
    val type: ObjectType = ObjectType("NGPLeaderboard_NotFoundError")
  }
}
