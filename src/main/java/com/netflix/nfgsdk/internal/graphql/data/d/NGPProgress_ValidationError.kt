package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 * Returned if a request/mutation fails validation checks.
 */
class NGPProgress_ValidationError {
  companion object {
    /**
     * Also declared as implementing NoConnectionError.type, so selections on that interface match
     * this type.
     */
    val type: ObjectType = ObjectType("NGPProgress_ValidationError", implements = listOf(NoConnectionError.type))
  }
}
