package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 *
 * Contains the login ticket and cookies used for authentication.
 */
class LoginSuccess {
  companion object {
    /**
     * The string is the schema type name and must match it exactly.
     */
    val type: ObjectType = ObjectType("LoginSuccess")
  }
}
