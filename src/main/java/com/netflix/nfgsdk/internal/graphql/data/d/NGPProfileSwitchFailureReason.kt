package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.EnumType

/**
 * Possible reasons for profile switch failure
 */
enum class NGPProfileSwitchFailureReason(val rawValue: String) {
  /**
   *
   * Passport not present
   */
  PASSPORT_NOT_AVAILABLE("PASSPORT_NOT_AVAILABLE"),

  /**
   *
   * Passport not valid
   */
  PASSPORT_INVALID("PASSPORT_INVALID"),

  /**
   *
   * PIN not supplied
   */
  PROFILE_ACCESS_PIN_NOT_SUPPLIED("PROFILE_ACCESS_PIN_NOT_SUPPLIED"),

  /**
   *
   * Invalid PIN
   */
  PROFILE_ACCCESS_PIN_INCORRECT("PROFILE_ACCCESS_PIN_INCORRECT"),

  /**
   *
   * Invalid PIN
   */
  PROFILE_ACCESS_PIN_INCORRECT("PROFILE_ACCESS_PIN_INCORRECT"),

  /**
   *
   * Unexpected error
   */
  UNEXPECTED_INTERNAL_FAILURE("UNEXPECTED_INTERNAL_FAILURE"),

  /**
   *
   * Failed to set passport in response header
   */
  FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER("FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER"),

  /**
   *
   * Failed to fetch customer
   */
  CUSTOMER_LOOKUP_FAILURE("CUSTOMER_LOOKUP_FAILURE"),

  /**
   *
   * Customer not found
   */
  CUSTOMER_NOT_FOUND("CUSTOMER_NOT_FOUND"),

  /**
   *
   * Failed to create gamer id
   */
  GAMER_ID_CREATION_FAILURE("GAMER_ID_CREATION_FAILURE"),

  /**
   *
   * Authorization failure
   */
  AUTHORIZATION_FAILURE("AUTHORIZATION_FAILURE"),

  /**
   *
   * Gamer Profile GUID not present in subscriber record
   */
  GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD("GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD"),

  /**
   *
   * Failed to create access token
   */
  FAILED_TO_CREATE_GAMER_ACCESS_TOKEN("FAILED_TO_CREATE_GAMER_ACCESS_TOKEN"),

  /**
   *
   * Profile age is not old enough
   */
  PROFILE_NOT_MATURE_ENOUGH("PROFILE_NOT_MATURE_ENOUGH"),

  /**
   *
   * Profile marked as deleted
   */
  PROFILE_DELETED("PROFILE_DELETED"),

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
    val type: EnumType = EnumType(name = "NGPProfileSwitchFailureReason")

    /**
     * Exact, case-sensitive lookup: any string matching no rawValue, such as one added to the
     * schema later, yields UNKNOWN__ instead of throwing. For example "profile_deleted" gives
     * UNKNOWN__. Both PIN-incorrect spellings are separate constants, so each must be handled
     * where callers check for a wrong PIN.
     */
    fun safeValueOf(rawValue: String): NGPProfileSwitchFailureReason =
        NGPProfileSwitchFailureReason.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
