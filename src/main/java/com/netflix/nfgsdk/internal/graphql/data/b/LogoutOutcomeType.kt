/*
 * Describes the GraphQL union NGPLogoutOutcome, which resolves to either the NGPLogoutSuccess type
 * or the NGPLogoutFailure type.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.UnionType

class LogoutOutcomeType {
  companion object {
    val type: UnionType = UnionType(
          name = "NGPLogoutOutcome",
          LogoutSuccessType.type,
          LogoutFailureType.type
        )
  }
}
