/*
 * Serializes the two LeaderboardTopEntriesQuery variables into a JSON request body, and refuses
 * with an error any attempt to parse them back.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery

object LeaderboardTopEntriesQuery_VariablesAdapter : Adapter<LeaderboardTopEntriesQuery> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LeaderboardTopEntriesQuery {
        // This adapter only serializes. Any attempt to parse a LeaderboardTopEntriesQuery throws
        // IllegalStateException.
        error("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: LeaderboardTopEntriesQuery
    ) {
        // Delegates to the static write, so the Adapter entry point and direct callers emit the
        // same fields in the same order.
        write(writer, customScalarAdapters, value)
    }

    @JvmStatic
    fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LeaderboardTopEntriesQuery
    ) {
        // Only bare name/value pairs are written, with no beginObject or endObject, so the caller
        // must already have a JSON object open. For example, leaderboardName "weekly" and
        // maxEntries 10 give "leaderboardName":"weekly","maxEntries":10.
        writer.name("leaderboardName")
        StringAdapter.toJson(writer, customScalarAdapters, value.leaderboardName)
        writer.name("maxEntries")
        IntAdapter.toJson(writer, customScalarAdapters, value.maxEntries)
    }
}
