/*
 * Declares the GraphQL object type NGPProgress_SizeLimitExceededError, which implements the
 * interface type held by eventAdded and is one member of NGPProgress_SaveSlotOutcome.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class SizeLimitExceededErrorType {
  companion object {
    val type: ObjectType = ObjectType(
          name = "NGPProgress_SizeLimitExceededError",
          implements = listOf(
              eventAdded.type
          )
        )
  }
}
