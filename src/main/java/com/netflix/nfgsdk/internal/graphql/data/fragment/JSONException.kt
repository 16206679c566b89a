package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class JSONException(
  val ownerGuid: String,
  val profiles: List<Profile>
) : Fragment.Data {
  // Reports the fragment's GraphQL name instead of the class name.
  override fun toString(): String = "AccountFields(ownerGuid=$ownerGuid, profiles=$profiles)"

  /**
   * Each profile carries the full EventSender fragment. The profiles list is non-null but may be
   * empty.
   */
  data class Profile(
    val __typename: String,
    val profileFields: EventSender
  )
}
