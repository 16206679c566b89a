package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 * Contains information for an authenticated Netflix user.
 */
class NGPAuthenticatedUser {
  companion object {
    /**
     * Also declared as implementing ErrorDetails.type, so selections on that interface match this
     * type.
     */
    val type: ObjectType = ObjectType("NGPAuthenticatedUser", implements = listOf(ErrorDetails.type))
  }
}
