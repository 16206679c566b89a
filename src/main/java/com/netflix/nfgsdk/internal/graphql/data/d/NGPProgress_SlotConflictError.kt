package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 * Returned if an error occurs while updating a slot.
 */
class NGPProgress_SlotConflictError {
  companion object {
    /**
     * Also declared as implementing NoConnectionError.type, so selections on that interface match
     * this type.
     */
    val type: ObjectType = ObjectType("NGPProgress_SlotConflictError", implements = listOf(NoConnectionError.type))
  }
}
