package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 * Returned if a slot exceeds the total available size.
 */
class NGPProgress_SizeLimitExceededError {
  companion object {
    /**
     * Also declared as implementing NoConnectionError.type, so selections on that interface match
     * this type.
     */
    val type: ObjectType = ObjectType("NGPProgress_SizeLimitExceededError", implements = listOf(NoConnectionError.type))
  }
}
