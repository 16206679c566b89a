/*
 * Declares the GraphQL object LoginSuccess as an Apollo ObjectType with no interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class LoginSuccessType {
  companion object Schema {
    public val type: ObjectType = ObjectType(
      name = "LoginSuccess"
    )
  }

}
