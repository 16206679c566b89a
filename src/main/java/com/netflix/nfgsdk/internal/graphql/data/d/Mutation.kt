package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 *
 * Holds the top-level mutations for GraphQL operations
 */
class Mutation {
  companion object {
    /**
     * The schema root type for mutations; the name must match it exactly.
     */
    val type: ObjectType = ObjectType("Mutation")
  }
}
