/*
 * Holds one fragment result as immutable values: a __typename string plus three nullable nested
 * objects, whose shapes are given by the nested classes below. Equality and hashing are by value
 * over every field, so two instances built from the same data compare equal and hash alike.
 * toString prints every field for logging. No code here parses JSON or builds instances.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

class Logger(
  val __typename: kotlin.String,
  val submitStatValueSuccess: AuthFailureError?,
  val unknownStatDefinitionError: JSONException?,
  val archivedStatDefinitionError: NetworkError?,
) : Fragment.Data {
  /**
   * Returns the submitStatValueSuccess field unchanged, so it is null whenever that field is null.
   */
  fun JSONException() = submitStatValueSuccess

  override fun equals(other: kotlin.Any?): kotlin.Boolean {
    if (this === other) return true
    if (other

        !is Logger) return false
    // Fields are compared with ==, which calls the nested classes' own equals, so comparison is by
    // value down the whole tree.
    if (__typename != other.__typename) return false
    if (submitStatValueSuccess != other.submitStatValueSuccess) return false
    if (unknownStatDefinitionError != other.unknownStatDefinitionError) return false
    if (archivedStatDefinitionError != other.archivedStatDefinitionError) return false
    return true
  }

  override fun hashCode(): kotlin.Int {
    // Each field is folded in with the multiply-by-31 step, and a null field counts as 0. With all
    // three nested fields null the result is 29791 * __typename.hashCode(), wrapping on Int
    // overflow.
    var _hash = 0
    _hash = 31 * _hash + __typename.hashCode()
    _hash = 31 * _hash + (submitStatValueSuccess?.hashCode() ?: 0)
    _hash = 31 * _hash + (unknownStatDefinitionError?.hashCode() ?: 0)
    _hash = 31 * _hash + (archivedStatDefinitionError?.hashCode() ?: 0)
    return _hash
  }

  override fun toString(): kotlin.String {
    return "StatOutcome(" +
        "__typename=$__typename, " +
        "submitStatValueSuccess=$submitStatValueSuccess, " +
        "unknownStatDefinitionError=$unknownStatDefinitionError, " +
        "archivedStatDefinitionError=$archivedStatDefinitionError" +
        ")"
  }

  /**
   * statValue and aggregatedStatValue are typed Any, so they can hold any non-null object, and
   * equality defers to that object's own equals.
   */
  class AuthFailureError(
    val statDefinitionName: kotlin.String,
    val statValue: kotlin.Any,
    val aggregatedStatValue: kotlin.Any,
  ) {
    fun AuthFailureError() = statDefinitionName
    fun NetworkError() = aggregatedStatValue

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is AuthFailureError) return false
      if (statDefinitionName != other.statDefinitionName) return false
      if (statValue != other.statValue) return false
      if (aggregatedStatValue != other.aggregatedStatValue) return false
      return true
    }

    override fun hashCode(): kotlin.Int {
      var _hash = 0
      _hash = 31 * _hash + statDefinitionName.hashCode()
      _hash = 31 * _hash + statValue.hashCode()
      _hash = 31 * _hash + aggregatedStatValue.hashCode()
      return _hash
    }

    override fun toString(): kotlin.String =
        "OnNGPStat_SubmitStatValueSuccess(statDefinitionName=$statDefinitionName, statValue=$statValue, aggregatedStatValue=$aggregatedStatValue)"
  }

  /**
   * Carries only __typename, so two instances are equal exactly when their type names match.
   */
  class JSONException(
    val __typename: kotlin.String,
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is JSONException) return false
      if (__typename != other.__typename) return false
      return true
    }

    override fun hashCode(): kotlin.Int {
      var _hash = 0
      _hash = 31 * _hash + __typename.hashCode()
      return _hash
    }

    override fun toString(): kotlin.String =
        "OnNGPStat_UnknownStatDefinitionError(__typename=$__typename)"
  }

  /**
   * Has the same shape and equality rule as JSONException above but is a separate class, so a
   * JSONException and a NetworkError with the same __typename are never equal.
   */
  class NetworkError(
    val __typename: kotlin.String,
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is NetworkError) return false
      if (__typename != other.__typename) return false
      return true
    }

    override fun hashCode(): kotlin.Int {
      var _hash = 0
      _hash = 31 * _hash + __typename.hashCode()
      return _hash
    }

    override fun toString(): kotlin.String =
        "OnNGPStat_ArchivedStatDefinitionError(__typename=$__typename)"
  }
}
