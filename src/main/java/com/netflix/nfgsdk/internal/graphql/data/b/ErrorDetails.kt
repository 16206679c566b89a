/*
 * Maps the GraphQL enum NGPSSOLoginFailureCause onto Kotlin constants, each carrying its schema
 * string as rawValue.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.EnumType

enum class ErrorDetails(
  public val `rawValue`: String,
) {
  INELIGIBLE("INELIGIBLE"),
  APP_UPDATE_REQUIRED("APP_UPDATE_REQUIRED"),
  TOKEN_INVALID("TOKEN_INVALID"),
  /**
   * Fallback for raw values that match no other constant
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Searches values() one by one for an exact match, so a string such as "EXPIRED" yields
     * UNKNOWN__ and never throws.
     */
    @Suppress("NAME_SHADOWING")
    public fun `fromRawValue`(rawValue: String): ErrorDetails = values().find { `value` ->
      `value`.`rawValue` == rawValue
    }?: UNKNOWN__

    public val `type`: EnumType = EnumType(
      name = "NGPSSOLoginFailureCause",
    )
  }
}
