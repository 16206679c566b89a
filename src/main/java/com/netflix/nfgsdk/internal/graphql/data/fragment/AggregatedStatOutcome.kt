/*
 * Holds one parsed aggregated-stat result: the __typename plus three nullable branches, each
 * filled by the response adapter only when its type condition matches __typename.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class AggregatedStatOutcome(
  val __typename: String,
  val onNGPStat_StatValueSuccess: OnNGPStat_StatValueSuccess?,
  val onNGPStat_UnknownStatDefinitionError: OnNGPStat_UnknownStatDefinitionError?,
  val onNGPStat_StatValueNotFoundError: OnNGPStat_StatValueNotFoundError?
) : Fragment.Data {
  /**
   * Returns the success branch, which is null unless __typename matched NGPStat_StatValueSuccess.
   */
  fun JSONException() = onNGPStat_StatValueSuccess

  data class OnNGPStat_StatValueSuccess(
    val statDefinitionName: String,
    val aggregatedStatValue: Any
  ) {
    fun values() = statDefinitionName
    fun valueOf() = aggregatedStatValue
  }

  data class OnNGPStat_UnknownStatDefinitionError(
    val __typename: String
  )

  data class OnNGPStat_StatValueNotFoundError(
    val __typename: String
  )
}
