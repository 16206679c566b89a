/*
 * Describes the leaderboard info result: a required __typename, then a fragment that applies only
 * to NGPLeaderboard and holds its name and player total.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

/**
 * The selections of the LeaderboardInfo query's root field, as its document states them.
 */
object values {
    /**
     * name is required through notNull, while totalPlayerEntries stays nullable. This matches the
     * response adapter, which reads name with StringAdapter and the total with NullableIntAdapter.
     */
    fun valueOf(): List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("NGPLeaderboard", listOf("NGPLeaderboard")).selections(
            listOf(
                CompiledField.Builder("name", CompiledStringType.notNull()).build(),
                CompiledField.Builder("totalPlayerEntries", CompiledIntType).build()
            )
        ).build()
    )
}
