/*
 * Declares the custom scalar DateTime, which Kotlin types as kotlin.Any rather than as a date
 * class.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.CustomScalarType

class DateTimeScalar {
  companion object Schema {
    public val type: CustomScalarType = CustomScalarType(
      name = "DateTime",
      className = "kotlin.Any"
    )
  }

}
