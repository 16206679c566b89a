/*
 * Holds the data of an Apollo GraphQL fragment for an alert: an optional title, message, error
 * code and two optional actions, each action with an optional label. The nested holders pair a
 * __typename with a LocalizedStringFields value. Every class here defines content equality, a
 * matching hash and a readable toString. Equality and hashing recurse through the nested holders
 * down to LocalizedStringFields, whose own equals settles the final comparison.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

class AlertFields(
    val title: Title?,
    val message: Message?,
    val errorCode: String?,
    val dismissAction: DismissAction?,
    val secondaryAction: SecondaryAction?
) : Fragment.Data {
  /**
   * Compares the five properties in declaration order and returns false at the first mismatch;
   * with Kotlin == on nullable values, a null matches only another null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AlertFields) return false
    if (title != other.title) return false
    if (message != other.message) return false
    if (errorCode != other.errorCode) return false
    if (dismissAction != other.dismissAction) return false
    if (secondaryAction != other.secondaryAction) return false

    return true
  }

  /**
   * Folds the five hashes with multiplier 31, counting null as 0, so objects that are equal get
   * equal hashes; if only title is set, with hash h, the result is h*31^4.
   */
  override fun hashCode(): Int {
    var result = title?.hashCode() ?: 0
    result = 31 * result + (message?.hashCode() ?: 0)
    result = 31 * result + (errorCode?.hashCode() ?: 0)
    result = 31 * result + (dismissAction?.hashCode() ?: 0)
    result = 31 * result + (secondaryAction?.hashCode() ?: 0)
    return result
  }

  /**
   * Each absent property prints as "null" in the template.
   */
  override fun toString(): String =
      "AlertFields(title=$title, message=$message, errorCode=$errorCode, dismissAction=$dismissAction, secondaryAction=$secondaryAction)"

  /**
   * Both fields are non-null, so unlike the outer class this hash needs no zero fallback.
   */
  class Title(
    val __typename: String,
    val localizedStringFields: LocalizedStringFields
  ) {
    /**
     * Because __typename takes part in the comparison, two titles with the same localized text but
     * different typenames are unequal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Title) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false

      return true
    }

    /**
     * With a typename hash of a and a fields hash of b, the result is 31*a + b.
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + localizedStringFields.hashCode()
      return result
    }

    override fun toString(): String =
        "Title(__typename=$__typename, localizedStringFields=$localizedStringFields)"
  }

  class Message(
    val __typename: String,
    val localizedStringFields: LocalizedStringFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Message) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + localizedStringFields.hashCode()
      return result
    }

    override fun toString(): String =
        "Message(__typename=$__typename, localizedStringFields=$localizedStringFields)"
  }

  /**
   * The only difference from SecondaryAction is the label type, Label here and Label1 there.
   */
  class DismissAction(
    val label: Label?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DismissAction) return false
      if (label != other.label) return false

      return true
    }

    /**
     * A null label hashes to 0, which agrees with equals treating two null labels as equal.
     */
    override fun hashCode(): Int = label?.hashCode() ?: 0

    override fun toString(): String = "DismissAction(label=$label)"
  }

  class SecondaryAction(
    val label: Label1?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SecondaryAction) return false
      if (label != other.label) return false

      return true
    }

    override fun hashCode(): Int = label?.hashCode() ?: 0

    override fun toString(): String = "SecondaryAction(label=$label)"
  }

  /**
   * The fields match Label1, but equals checks `is Label`, so a Label never equals a Label1 with
   * the same content.
   */
  class Label(
    val __typename: String,
    val localizedStringFields: LocalizedStringFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Label) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + localizedStringFields.hashCode()
      return result
    }

    override fun toString(): String =
        "Label(__typename=$__typename, localizedStringFields=$localizedStringFields)"
  }

  class Label1(
    val __typename: String,
    val localizedStringFields: LocalizedStringFields
  ) {
    /**
     * The type check means a Label1 with the same typename and text as a Label still compares
     * unequal to it.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Label1) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + localizedStringFields.hashCode()
      return result
    }

    override fun toString(): String =
        "Label1(__typename=$__typename, localizedStringFields=$localizedStringFields)"
  }
}
