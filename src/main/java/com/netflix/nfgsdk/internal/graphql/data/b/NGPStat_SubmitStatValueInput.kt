/*
 * Groups a stat definition name, an untyped statValue and an idempotentKey string for one stat
 * submission.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

data class NGPStat_SubmitStatValueInput(
  val statDefinitionName: String,
  val statValue: Any,
  val idempotentKey: String
)
