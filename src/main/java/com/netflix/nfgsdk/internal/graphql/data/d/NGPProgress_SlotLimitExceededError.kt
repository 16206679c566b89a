package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 * Returned if the number of slots exceeds the limit.
 */
class NGPProgress_SlotLimitExceededError {
  companion object {
    /**
     * Also declared as implementing NoConnectionError.type, so selections on that interface match
     * this type.
     */
    val type: ObjectType = ObjectType("NGPProgress_SlotLimitExceededError", implements = listOf(NoConnectionError.type))
  }
}
