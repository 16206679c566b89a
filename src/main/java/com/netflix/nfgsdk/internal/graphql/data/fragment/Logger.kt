package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * One stat submission outcome. Each of the three fields may be null, and equals, hashCode and
 * toString all cover __typename plus all three.
 */
class Logger(
  val __typename: kotlin.String,
  val onNGPStat_SubmitStatValueSuccess: OnNGPStat_SubmitStatValueSuccess?,
  val onNGPStat_UnknownStatDefinitionError: OnNGPStat_UnknownStatDefinitionError?,
  val onNGPStat_ArchivedStatDefinitionError: OnNGPStat_ArchivedStatDefinitionError?,
) : Fragment.Data {
  override fun equals(other: kotlin.Any?): kotlin.Boolean {
    if (this === other) return true
    if (other

        !is Logger) return false
    // Fields are compared one by one and the first mismatch returns false. Two nulls in the same
    // field count as equal.
    if (__typename != other.__typename) return false
    if (onNGPStat_SubmitStatValueSuccess != other.onNGPStat_SubmitStatValueSuccess) return false
    if (onNGPStat_UnknownStatDefinitionError != other.onNGPStat_UnknownStatDefinitionError) return
        false
    if (onNGPStat_ArchivedStatDefinitionError != other.onNGPStat_ArchivedStatDefinitionError) return
        false
    return true
  }

  override fun hashCode(): kotlin.Int {
    var _hash = 0
    _hash = 31 * _hash + __typename.hashCode()
    // A null field adds 0, which keeps hashCode consistent with equals when both sides are null.
    _hash = 31 * _hash + (onNGPStat_SubmitStatValueSuccess?.hashCode() ?: 0)
    _hash = 31 * _hash + (onNGPStat_UnknownStatDefinitionError?.hashCode() ?: 0)
    _hash = 31 * _hash + (onNGPStat_ArchivedStatDefinitionError?.hashCode() ?: 0)
    return _hash
  }

  override fun toString(): kotlin.String {
    return "StatOutcome(" +
        "__typename=$__typename, " +
        "onNGPStat_SubmitStatValueSuccess=$onNGPStat_SubmitStatValueSuccess, " +
        "onNGPStat_UnknownStatDefinitionError=$onNGPStat_UnknownStatDefinitionError, " +
        "onNGPStat_ArchivedStatDefinitionError=$onNGPStat_ArchivedStatDefinitionError" +
        ")"
  }

  /**
   * statValue and aggregatedStatValue are typed Any, so equality uses the runtime type's equals.
   * For example, a boxed Int 5 and a Long 5 are not equal.
   */
  class OnNGPStat_SubmitStatValueSuccess(
    val statDefinitionName: kotlin.String,
    val statValue: kotlin.Any,
    val aggregatedStatValue: kotlin.Any,
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is OnNGPStat_SubmitStatValueSuccess) return false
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
   * Only __typename is held, so any two instances with the same type name are equal and hash
   * alike.
   */
  class OnNGPStat_UnknownStatDefinitionError(
    val __typename: kotlin.String,
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is OnNGPStat_UnknownStatDefinitionError) return false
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

  class OnNGPStat_ArchivedStatDefinitionError(
    val __typename: kotlin.String,
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is OnNGPStat_ArchivedStatDefinitionError) return false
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
