/*
 * Describes the GraphQL Long scalar as a custom scalar for Apollo.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CustomScalarType

public class LongType {
  public companion object Type {
    /**
     * Because className is kotlin.Any, Long values are typed as Any, so callers must convert them.
     */
    private val scalar = CustomScalarType(
      name = "Long",
      className = "kotlin.Any"
    )

    public fun getType(): CustomScalarType = scalar
  }
}
