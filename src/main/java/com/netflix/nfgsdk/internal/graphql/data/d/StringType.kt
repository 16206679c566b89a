/*
 * Declares String as a custom scalar mapped to kotlin.String.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CustomScalarType

public class StringType {
  public companion object Type {
    /**
     * Because of this mapping, fields of this scalar are typed as Kotlin strings.
     */
    private val scalar = CustomScalarType(
      name = "String",
      className = "kotlin.String"
    )

    public fun getType(): CustomScalarType = scalar
  }
}
