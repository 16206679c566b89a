/*
 * Describes the GraphQL union LoginOutcome, whose possible members are the types held by
 * shouldSample, removeIfExclusiveContext and Tracked.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.UnionType

class LoginOutcomeType {
  companion object {
    val type: UnionType = UnionType(
          name = "LoginOutcome",
          shouldSample.type,
          removeIfExclusiveContext.type,
          Tracked.type
        )
  }
}
