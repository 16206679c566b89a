/*
 * Describes the GraphQL ID custom scalar to Apollo and maps it to kotlin.String on the Kotlin
 * side.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.CustomScalarType

class ExtLogger {
  companion object {
    val type: CustomScalarType = CustomScalarType(
      name = "ID",
      className = "kotlin.String",
    )
  }
}
