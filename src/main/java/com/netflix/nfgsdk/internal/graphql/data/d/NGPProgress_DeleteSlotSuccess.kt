package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 * Contains the identifier of the deleted slot.
 */
class NGPProgress_DeleteSlotSuccess {
  companion object {
    /**
     * The string is the schema type name and must match it exactly.
     */
    val type: ObjectType = ObjectType("NGPProgress_DeleteSlotSuccess")
  }
}
