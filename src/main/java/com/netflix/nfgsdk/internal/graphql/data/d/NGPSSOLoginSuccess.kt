package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 *
 * Contains the login ticket and cookies used for SSO login.
 */
class NGPSSOLoginSuccess {
  companion object {
    /**
     * The string is the schema type name and must match it exactly.
     */
    val type: ObjectType = ObjectType("NGPSSOLoginSuccess")
  }
}
