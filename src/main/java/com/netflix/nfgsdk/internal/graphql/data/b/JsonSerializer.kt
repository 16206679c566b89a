/*
 * Holds the ObjectType for NGPPublicUserNotFoundError, which implements the type from eventAdded
 * and is listed as a member of the union in LoggingSchema.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class JsonSerializer {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPPublicUserNotFoundError",
      implements = listOf(
          eventAdded.type,
      )
    )
  }
}
