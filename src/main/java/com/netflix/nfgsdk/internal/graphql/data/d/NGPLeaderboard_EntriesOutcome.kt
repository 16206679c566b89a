/*
 * Describes the GraphQL union NGPLeaderboard_EntriesOutcome, whose two member types are
 * getSession.type and NGPLeaderboard_EntryNotFoundError.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.UnionType

class NGPLeaderboard_EntriesOutcome {
    companion object {
        val type =
            UnionType("NGPLeaderboard_EntriesOutcome", getSession.type, NGPLeaderboard_EntryNotFoundError.type)
    }
}
