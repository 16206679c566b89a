/*
 * Maps the GraphQL enum NGPAccessDeniedErrorAction onto Kotlin constants. Each constant carries
 * its exact wire string, and fromRawValue turns an incoming string back into a constant.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.EnumType

enum class AccessDeniedErrorAction(public val rawValue: String) {
  FORCE_LOGOUT(rawValue = "FORCE_LOGOUT"),
  LOGOUT_SUGGESTED(rawValue = "LOGOUT_SUGGESTED"),
  APP_UPDATE_REQUIRED(rawValue = "APP_UPDATE_REQUIRED"),
  NEEDS_SIGNUP(rawValue = "NEEDS_SIGNUP"),
  PROFILE_RESELECTION_REQUIRED(rawValue = "PROFILE_RESELECTION_REQUIRED"),
  UNKNOWN__(rawValue = "UNKNOWN__")
  ;

  companion object Schema {
    public val type: EnumType = EnumType(
      name = "NGPAccessDeniedErrorAction"
    )

    /**
     * Matching is exact and case-sensitive, so any unlisted string, such as "logout_suggested",
     * falls back to UNKNOWN__ instead of throwing.
     */
    public fun fromRawValue(rawValue: String): AccessDeniedErrorAction =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
