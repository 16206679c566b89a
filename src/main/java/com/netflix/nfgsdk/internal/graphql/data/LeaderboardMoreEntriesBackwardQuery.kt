/*
 * Holds the variables and response shape of the LeaderboardMoreEntriesBackward query, which asks
 * for up to last entries before the before cursor. Variables are written by the Variables adapter
 * from the whole query object. The response is read by NetworkErrorAdapter into the nested
 * classes, from ngpLeaderboard down to the leaderboardEntries fragment; every level above the
 * fragment may be null.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.LeaderboardMoreEntriesBackwardQuery_VariablesAdapter as Variables
import com.netflix.nfgsdk.internal.graphql.data.d.Query as QueryType
import com.netflix.nfgsdk.internal.graphql.data.e.LeaderboardMoreEntriesBackwardQueryResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationType as LeaderboardEntries

/**
 * Query for the page of a leaderboard's entries before a cursor (at most [last] of them); the data
 * classes are the ones [LeaderboardMoreEntriesBackwardQueryResponseAdapter] reads and writes, the variables the ones [Variables] writes.
 */
class LeaderboardMoreEntriesBackwardQuery(val leaderboardName: String, val last: Int?, val before: String?) : Query<LeaderboardMoreEntriesBackwardQuery.NetworkError> {
    /**
     * These return leaderboardName, last and before in declared order; last and before may be
     * null.
     */
    fun valueOf() = leaderboardName
    fun JSONException() = last
    fun NetworkError() = before

    /** The data: the leaderboard. */
    data class NetworkError(val ngpLeaderboard: JSONException?) : Query.Data {
        fun JSONException() = ngpLeaderboard
        fun valueOf() = ngpLeaderboard
    }

    /** The leaderboard or its not-found error. */
    data class JSONException(val __typename: String, val onNGPLeaderboard: AuthFailureError?) {
        /**
         * ParseError() and values() both return __typename, and NetworkError() and valueOf() both
         * return onNGPLeaderboard, which is filled when the result matches the NGPLeaderboard
         * inline fragment.
         */
        fun ParseError() = __typename
        fun values() = __typename
        fun NetworkError() = onNGPLeaderboard
        fun valueOf() = onNGPLeaderboard
    }

    /** The leaderboard's name and the entries before the cursor. */
    data class AuthFailureError(val name: String, val moreEntries: ParseError?) {
        fun ParseError() = name
        fun AuthFailureError() = moreEntries
    }

    /** The entries. */
    data class ParseError(val __typename: String, val leaderboardEntries: LeaderboardEntries) {
        /**
         * Unlike the levels above, leaderboardEntries is non-null; ParseError() and valueOf() both
         * return it.
         */
        fun AuthFailureError() = __typename
        fun ParseError() = leaderboardEntries
        fun valueOf() = leaderboardEntries
    }

    override fun id(): String = ""

    /**
     * moreEntries takes last and before for backward paging, and the spread leaderboardEntries
     * fragment pulls in pageInfo, leaderboardEntry and publicUser, so all four fragment
     * definitions must stay in the string for the document to validate.
     */
    override fun document(): String =
        "query LeaderboardMoreEntriesBackward(\$leaderboardName: ID!, \$last: Int, \$before: String) { ngpLeaderboard(leaderboardName: \$leaderboardName) { __typename ... on NGPLeaderboard { name moreEntries(last: \$last, before: \$before) { __typename ...leaderboardEntries } } } }  fragment pageInfo on PageInfo { hasNextPage hasPreviousPage startCursor endCursor }  fragment publicUser on NGPPlayer { id publicIdentity { __typename handle { fullHandle } } }  fragment leaderboardEntry on NGPLeaderboard_Entry { position rank statValue player { __typename ...publicUser } }  fragment leaderboardEntries on NGPLeaderboard_EntriesConnection { pageInfo { __typename ...pageInfo } edges { node { __typename ...leaderboardEntry } } }"

    override fun name(): String = "LeaderboardMoreEntriesBackward"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        Variables.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<NetworkError> = LeaderboardMoreEntriesBackwardQueryResponseAdapter.NetworkErrorAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.type).build()
}
