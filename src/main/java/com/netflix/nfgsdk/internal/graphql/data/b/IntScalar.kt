/*
 * Describes the GraphQL Int scalar to Apollo and maps it onto the Kotlin class kotlin.Int.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.CustomScalarType

class IntScalar {
  companion object Schema {
    public val type: CustomScalarType = CustomScalarType(
      name = "Int",
      className = "kotlin.Int"
    )
  }

}
