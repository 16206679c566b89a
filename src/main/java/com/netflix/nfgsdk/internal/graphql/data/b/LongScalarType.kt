/*
 * Registers the GraphQL scalar Long with Apollo and gives kotlin.Any as the Kotlin class name its
 * values map to.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.CustomScalarType

class LongScalarType {
  companion object {
    val type: CustomScalarType = CustomScalarType(
          name = "Long",
          className = "kotlin.Any"
        )
  }
}
