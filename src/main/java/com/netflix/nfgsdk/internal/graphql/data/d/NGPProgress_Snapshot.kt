package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 * Represents the data and metadata saved in a slot.
 */
class NGPProgress_Snapshot {
  companion object {
    /**
     * The string is the schema type name and must match it exactly.
     */
    val type: ObjectType = ObjectType("NGPProgress_Snapshot")
  }
}
