package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 * Contains the current value of the queried stat.
 */
class NGPStat_StatValueSuccess {
  companion object {
    /**
     * The string is the schema type name and must match it exactly.
     */
    val type: ObjectType = ObjectType("NGPStat_StatValueSuccess")
  }
}
