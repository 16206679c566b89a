package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.d.Query as QueryType
import com.netflix.nfgsdk.internal.graphql.data.e.LeaderboardCurrentPlayerEntryQueryResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.fragment.ServerError as LeaderboardEntry

/**
 * Query for the current player's own entry of a leaderboard; the data classes are the ones
 * [LeaderboardCurrentPlayerEntryQueryResponseAdapter] (the response adapter) reads and writes.
 */
class LeaderboardCurrentPlayerEntryQuery(val leaderboardName: String) : Query<LeaderboardCurrentPlayerEntryQuery.Response> {

    /** The data: the leaderboard, null if the server gives none. */
    data class Response(val leaderboard: NetworkError?) : Query.Data {
        fun values() = leaderboard
    }

    /** The leaderboard or its not-found error; [entry] is set for an NGPLeaderboard. */
    data class NetworkError(val typename: String, val entry: Entry?) {
        fun JSONException() = typename
        fun AuthFailureError() = entry
    }

    /** The leaderboard's name and the current player's entry. */
    data class Entry(val name: String, val currentPlayerEntry: PlayerEntry?) {
        fun values() = currentPlayerEntry
    }

    /** The entry or its not-found error; [entryFields] is set for an NGPLeaderboard_Entry. */
    data class PlayerEntry(val typename: String, val entryFields: LeaderboardEntry?) {
        fun NetworkError() = typename
        fun AuthFailureError() = entryFields
    }

    override fun id(): String = ""

    override fun document(): String =
        "query LeaderboardCurrentPlayerEntry(\$leaderboardName: ID!) { ngpLeaderboard(leaderboardName: \$leaderboardName) { __typename ... on NGPLeaderboard { name currentPlayerEntry { __typename ... on NGPLeaderboard_Entry { ...leaderboardEntry } } } } }  fragment publicUser on NGPPlayer { id publicIdentity { __typename handle { fullHandle } } }  fragment leaderboardEntry on NGPLeaderboard_Entry { position rank statValue player { __typename ...publicUser } }"

    override fun name(): String = "LeaderboardCurrentPlayerEntry"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("leaderboardName")
        StringAdapter.toJson(writer, customScalarAdapters, leaderboardName)
    }

    override fun adapter(): Adapter<Response> = LeaderboardCurrentPlayerEntryQueryResponseAdapter.ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.type).build()
}
