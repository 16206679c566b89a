/*
 * Holds one profile's fields from an Apollo GraphQL fragment. The nested classes follow the
 * query's selection tree, so a handle is read through publicIdentity, handle and fullHandle. The
 * handle rules are read through publicIdentityConfiguration, onUPIConfiguration,
 * handleConfiguration and onUPIHandleConfiguration. Only guid and userId are non-null.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class EventSender(
  val guid: String,
  val userId: String,
  val name: String?,
  val isAccountOwner: Boolean?,
  val isKids: Boolean?,
  val isPinLocked: Boolean?,
  val primaryLanguage: String?,
  val avatar: Avatar?,
  val publicIdentity: PublicIdentity?,
  val publicIdentityConfiguration: PublicIdentityConfiguration?
) : Fragment.Data {
  // Reports the fragment's GraphQL name instead of the class name.
  override fun toString(): String =
    "ProfileFields(guid=$guid, userId=$userId, name=$name, isAccountOwner=$isAccountOwner, " +
      "isKids=$isKids, isPinLocked=$isPinLocked, primaryLanguage=$primaryLanguage, avatar=$avatar, " +
      "publicIdentity=$publicIdentity, publicIdentityConfiguration=$publicIdentityConfiguration)"

  data class Avatar(
    val url: String?
  )

  data class PublicIdentity(
    val handle: Handle?
  )

  data class Handle(
    val fullHandle: String?
  )

  /**
   * __typename names the concrete type returned; Apollo fills only the on... field whose type
   * condition matches and leaves the other null.
   */
  data class PublicIdentityConfiguration(
    val __typename: String,
    val onUPIConfiguration: OnUPIConfiguration?,
    val onFeatureUnavailable: OnFeatureUnavailable?
  )

  data class OnUPIConfiguration(
    val handleConfiguration: HandleConfiguration?
  )

  data class HandleConfiguration(
    val __typename: String,
    val onUPIHandleConfiguration: OnUPIHandleConfiguration?,
    val onFeatureConfigurationUnavailable: OnFeatureConfigurationUnavailable?
  )

  /**
   * Either length bound or the pattern may be null, while isHandleRequired is always present.
   */
  data class OnUPIHandleConfiguration(
    val handleMinLength: Int?,
    val handleMaxLength: Int?,
    val handlePattern: String?,
    val isHandleRequired: Boolean
  )

  data class OnFeatureConfigurationUnavailable(
    val reason: String?
  )

  data class OnFeatureUnavailable(
    val reason: String?
  )
}
