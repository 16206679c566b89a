/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type SSOTokenRenewed in a companion
 * property.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class EngagementState {
  companion object {
    val type: ObjectType = ObjectType(
      name = "SSOTokenRenewed",
    )
  }
}
