/*
 * Gives each login failure reason a Kotlin constant whose rawValue is the exact schema string of
 * the LoginFailureCause enum. The companion's EnumType names that schema enum, and safeValueOf
 * turns a response string into a constant.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.EnumType

/**
 * Represents the reason why the login attempted failed.
 */
enum class LoginFailureCause(
  val rawValue: String
) {
  INCORRECT_USER_LOGIN_ID("INCORRECT_USER_LOGIN_ID"),
  INCORRECT_PHONE_NUMBER("INCORRECT_PHONE_NUMBER"),
  INCORRECT_PASSWORD("INCORRECT_PASSWORD"),
  INACTIVE_SUBSCRIPTION("INACTIVE_SUBSCRIPTION"),
  THROTTLING("THROTTLING"),
  INELIGIBLE("INELIGIBLE"),
  APP_UPDATE_REQUIRED("APP_UPDATE_REQUIRED"),
  /**
   * UNKNOWN_ERROR is matched from the server string UNKNOWN_ERROR and is separate from UNKNOWN__,
   * the fallback for unmatched strings.
   */
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
          name = "LoginFailureCause"
        )

    /**
     * Scans values() in declaration order and compares rawValue exactly and case-sensitively, so
     * "incorrect_password" returns UNKNOWN__ rather than throwing.
     */
    fun safeValueOf(rawValue: String): LoginFailureCause {
      for (__item in values()) {
        if (__item.rawValue == rawValue) return __item
      }
      return UNKNOWN__
    }
  }
}
