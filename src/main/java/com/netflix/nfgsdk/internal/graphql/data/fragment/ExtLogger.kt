/*
 * Holds a user's id and optional public handle from an Apollo fragment result.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class ExtLogger(
  val id: String,
  val publicIdentity: PublicIdentity?
) : Fragment.Data {
  // Reports the fragment's GraphQL name instead of the class name.
  override fun toString(): String = "PublicUser(id=$id, publicIdentity=$publicIdentity)"

  /**
   * values and NetworkError only return id and publicIdentity unchanged.
   */
  fun values() = id
  fun NetworkError() = publicIdentity

  data class PublicIdentity(
    val __typename: String,
    val handle: Handle?
  ) {
    fun valueOf() = handle
  }

  data class Handle(
    val fullHandle: String?
  ) {
    fun valueOf() = fullHandle
  }
}
