package com.netflix.nfgsdk.internal.graphql.data

import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.d.e.EventSender
import com.netflix.nfgsdk.internal.graphql.data.c.LeaderboardInfoQuery_ResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.Query as QueryType

/**
 * Query for the name and total player entries of a leaderboard
 * @param leaderboardName The name of the selected leaderboard
 */
class LeaderboardInfoQuery(val leaderboardName: String) : Query<LeaderboardInfoQuery.valueOf> {

    companion object {

        /**
         * The leaderboard info operation document to be executed by graphql.
         */
        @JvmField
        val OPERATION_DOCUMENT =
            "query LeaderboardInfo(${'$'}leaderboardName: ID!) { ngpLeaderboard(leaderboardName: ${'$'}leaderboardName) { __typename ... on NGPLeaderboard { name totalPlayerEntries } } }"

        private var stringKey = 6391846181609410057L

        /**
         * Decodes an obfuscated string by xor-ing each char with its index times [multiplier] and a fixed key.
         */
        private fun decode(encoded: String, multiplier: Int): String {
            val input = encoded.toCharArray()
            val result: String
            synchronized(EventSender.valueOf) {
                EventSender.AuthFailureError = multiplier
                val output = CharArray(input.size)
                EventSender.values = 0
                while (EventSender.values < input.size) {
                    output[EventSender.values] = (input[EventSender.values].code.toLong()
                            xor (EventSender.values * EventSender.AuthFailureError).toLong()
                            xor stringKey).toInt().toChar()
                    EventSender.values++
                }
                result = String(output)
            }
            return result
        }
    }

    override fun id(): String {
        return ""
    }

    override fun document(): String {
        return OPERATION_DOCUMENT
    }

    override fun name(): String {
        return "LeaderboardInfo"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("leaderboardName")
        StringAdapter.toJson(writer, customScalarAdapters, leaderboardName)
    }

    override fun adapter(): Adapter<valueOf> {
        return LeaderboardInfoQuery_ResponseAdapter.LeaderboardAdapter.obj()
    }

    override fun rootField(): CompiledField {
        return CompiledField.Builder(
            name = decode("", (ViewConfiguration.getDoubleTapTimeout() shr 16) + 11027).intern(),
            type = QueryType.type
        ).selections(com.netflix.nfgsdk.internal.graphql.data.b.values.valueOf())
            .build()
    }

    /**
     * data object containing ngpLeaderboard
     * @param ngpLeaderboard The ngpLeaderboard containing the
     * name and number of player entries of the leaderboard
     */
    data class valueOf(
        val ngpLeaderboard: JSONException_2?
    ) : Query.Data {
        fun NetworkError() = ngpLeaderboard
    }

    /**
     * ngpLeaderboard class contains the number of player entries of the leaderboard
     * and its name
     */
    data class JSONException_2(
        val __typename: String,
        val onNGPLeaderboard: NetworkError?,
    ) {
        fun NetworkError() = __typename
        fun AuthFailureError() = onNGPLeaderboard
    }

    /**
     * NGPLeaderboard class
     */
    data class NetworkError(
        val name: String,
        val totalPlayerEntries: Int?,
    ) {
        fun values() = name
        fun valueOf() = totalPlayerEntries
    }

    override fun toString(): String {
        return "LeaderboardInfoQuery(leaderboardName=$leaderboardName)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is LeaderboardInfoQuery)
            return false
        return (leaderboardName == other.leaderboardName)
    }

    override fun hashCode(): Int {
        return leaderboardName.hashCode()
    }
}
