package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.EnumType

/**
 * Possible failure causes for login
 */
enum class LoginFailureCause(val rawValue: String) {
  /**
   *
   * The user entered an incorrect login id
   */
  INCORRECT_USER_LOGIN_ID("INCORRECT_USER_LOGIN_ID"),

  /**
   *
   * The user entered an incorrect phone number
   */
  INCORRECT_PHONE_NUMBER("INCORRECT_PHONE_NUMBER"),

  /**
   *
   * The user entered an incorrect password
   */
  INCORRECT_PASSWORD("INCORRECT_PASSWORD"),

  /**
   *
   * The user's subscription is not active
   */
  INACTIVE_SUBSCRIPTION("INACTIVE_SUBSCRIPTION"),

  /**
   *
   * Login was throttled
   */
  THROTTLING("THROTTLING"),

  /**
   *
   * The user is not eligible for the current operation
   */
  INELIGIBLE("INELIGIBLE"),

  /**
   *
   * The app needs to be updated
   */
  APP_UPDATE_REQUIRED("APP_UPDATE_REQUIRED"),

  /**
   *
   * Unknown error
   */
  UNKNOWN_ERROR("UNKNOWN_ERROR"),

  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * The name must match the schema enum name exactly, since Apollo identifies the type by this
     * string.
     */
    val type: EnumType = EnumType(name = "LoginFailureCause")

    /**
     * Exact, case-sensitive lookup. UNKNOWN_ERROR is returned only for the string "UNKNOWN_ERROR",
     * while any unmatched string gives UNKNOWN__, so callers must treat the two as distinct
     * outcomes.
     */
    fun safeValueOf(rawValue: String): LoginFailureCause =
        LoginFailureCause.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
