/*
 * Builds the selection list for a stat-value outcome: a required __typename field followed by one
 * fragment on NGPStat_StatValueOutcome that covers three possible result types.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

/**
 * The selections of the GetAggregatedStatValue query's root field, as its document states them.
 */
object GetAggregatedStatValueSelections {
    /**
     * No field selections are set on the fragment here, so only __typename is listed as a field.
     * Each call builds a new list.
     */
    fun valueOf(): List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("NGPStat_StatValueOutcome", listOf(
            "NGPStat_StatValueSuccess", "NGPStat_UnknownStatDefinitionError", "NGPStat_StatValueNotFoundError"
        )).build()
    )
}
