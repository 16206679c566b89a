/*
 * Holds the Apollo schema entry for the GraphQL object type NGPLogoutFailure, which is one member
 * of NGPLogoutOutcome.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class LogoutFailureType {
  companion object {
    val type: ObjectType = ObjectType(
          name = "NGPLogoutFailure"
        )
  }
}
