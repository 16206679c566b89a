/*
 * Writes the backward leaderboard query's variables as JSON fields and refuses to read them,
 * because fromJson always throws.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery

public object LeaderboardMoreEntriesBackwardQuery_VariablesAdapter : Adapter<LeaderboardMoreEntriesBackwardQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LeaderboardMoreEntriesBackwardQuery {
    // Reading variables back from JSON is not supported by this adapter, so any call fails at once
    // with IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LeaderboardMoreEntriesBackwardQuery,
  ) {
    // All three names are always written into the object the caller has opened, and a null last or
    // before becomes JSON null; for example, "top", 10 and null give
    // {"leaderboardName":"top","last":10,"before":null}.
    writer.name("leaderboardName")
    StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
    writer.name("last")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.JSONException())
    writer.name("before")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
  }
}
