/*
 * Registers the GraphQL scalar Boolean with Apollo, mapping its values to the Kotlin class
 * kotlin.Boolean.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.CustomScalarType

class BooleanScalarType {
  companion object {
    val type: CustomScalarType = CustomScalarType(
          name = "Boolean",
          className = "kotlin.Boolean"
        )
  }
}
