/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type TestAllocation in its companion.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class GameTextLocale {
  companion object {
    val type: ObjectType = ObjectType(
      name = "TestAllocation",
    )
  }
}
