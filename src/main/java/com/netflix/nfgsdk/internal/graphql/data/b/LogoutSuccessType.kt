/*
 * Holds the Apollo schema entry for NGPLogoutSuccess, the success member of the NGPLogoutOutcome
 * union.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class LogoutSuccessType {
  companion object {
    val type: ObjectType = ObjectType(
          name = "NGPLogoutSuccess"
        )
  }
}
