/*
 * Exposes the GraphQL object type NGPLeaderboard_EntryNotFoundError, a member of the
 * NGPLeaderboard_EntriesOutcome union.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

class NGPLeaderboard_EntryNotFoundError {
    companion object {
        val type = ObjectType("NGPLeaderboard_EntryNotFoundError")
    }
}
