/*
 * Declares the GraphQL object LoginFailure as an Apollo ObjectType with no interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class LoginFailureType {
  companion object Schema {
    public val type: ObjectType = ObjectType(
      name = "LoginFailure"
    )
  }

}
