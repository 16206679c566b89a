/*
 * Declares the GraphQL object NGPPublicUserLookupError and lists eventAdded.type as the one type
 * it implements.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class PublicUserLookupErrorType {
  companion object Schema {
    public val type: ObjectType = ObjectType(
      name = "NGPPublicUserLookupError",
      implements = listOf(eventAdded.type)
    )
  }

}
