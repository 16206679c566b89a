/*
 * Lists the NGPLimitsExceededErrorType values as Kotlin constants that hold their wire strings. A
 * lookup turns a string back into a constant.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.EnumType

enum class LimitsExceededErrorType(public val rawValue: String) {
  ONLINE_SLOTS_EXCEEDED(rawValue = "ONLINE_SLOTS_EXCEEDED"),
  TOKENS_EXCEEDED(rawValue = "TOKENS_EXCEEDED"),
  NO_SLOTS_AVAILABLE(rawValue = "NO_SLOTS_AVAILABLE"),
  UNKNOWN__(rawValue = "UNKNOWN__")
  ;

  companion object Schema {
    public val type: EnumType = EnumType(
      name = "NGPLimitsExceededErrorType"
    )

    /**
     * Any string that does not exactly equal some rawValue returns UNKNOWN__ rather than throwing.
     */
    public fun fromRawValue(rawValue: String): LimitsExceededErrorType =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
