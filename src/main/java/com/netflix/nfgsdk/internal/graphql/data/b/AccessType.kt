/*
 * Declares the GraphQL object type NGPAccess for Apollo, recording that it implements the
 * interface type held by MobileConnection.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class AccessType {
  companion object {
    val type: ObjectType = ObjectType(
          name = "NGPAccess",
          implements = listOf(
              MobileConnection.type
          )
        )
  }
}
