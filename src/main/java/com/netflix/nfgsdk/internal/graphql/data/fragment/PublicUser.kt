/*
 * Models a user fragment as nested value types: PublicUser holds an id and an optional
 * PublicIdentity, which in turn holds a type name and an optional Handle. Each level overrides
 * equals, hashCode and toString by comparing its own fields and delegating to the level below. As
 * a result, equality of two users is a deep field-by-field comparison.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

class PublicUser(
  val id: String,
  val publicIdentity: PublicIdentity?,
) : Fragment.Data {
  class PublicIdentity(
    val __typename: String,
    val handle: Handle?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PublicIdentity) return false
      if (__typename != other.__typename) return false
      if (handle != other.handle) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      // A null handle contributes 0, so an identity with no handle hashes as 31 times its type
      // name's hash.
      result = 31 * result + (handle?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "PublicIdentity(__typename=$__typename, handle=$handle)"
  }

  class Handle(
    val fullHandle: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Handle) return false
      if (fullHandle != other.fullHandle) return false
      return true
    }

    /**
     * An absent fullHandle hashes to 0, which matches how PublicIdentity folds in a null handle.
     */
    override fun hashCode(): Int = fullHandle?.hashCode() ?: 0

    override fun toString(): String = "Handle(fullHandle=$fullHandle)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PublicUser) return false
    if (id != other.id) return false
    if (publicIdentity != other.publicIdentity) return false
    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    // A null identity adds 0, so two users with equal ids and no identity hash and compare alike.
    result = 31 * result + (publicIdentity?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "PublicUser(id=$id, publicIdentity=$publicIdentity)"
}
