/*
 * Groups a stat name, a value of any type and an idempotentKey string.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

data class NGPStat_SubmitStatValueInput(
        val statDefinitionName: String,
        val statValue: Any,
        val idempotentKey: String
)
