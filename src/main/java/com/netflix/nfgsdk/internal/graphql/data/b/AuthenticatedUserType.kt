/*
 * Declares the GraphQL object NGPAuthenticatedUser and lists MobileConnection.type among the types
 * it implements.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class AuthenticatedUserType {
  companion object Schema {
    public val type: ObjectType = ObjectType(
      name = "NGPAuthenticatedUser",
      implements = listOf(MobileConnection.type)
    )
  }

}
