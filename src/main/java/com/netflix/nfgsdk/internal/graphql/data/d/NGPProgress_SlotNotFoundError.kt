package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 * Returned if a provided slot ID does not resolve to a valid slot.
 */
class NGPProgress_SlotNotFoundError {
  companion object {
    /**
     * Also declared as implementing NoConnectionError.type, so selections on that interface match
     * this type.
     */
    val type: ObjectType = ObjectType("NGPProgress_SlotNotFoundError", implements = listOf(NoConnectionError.type))
  }
}
