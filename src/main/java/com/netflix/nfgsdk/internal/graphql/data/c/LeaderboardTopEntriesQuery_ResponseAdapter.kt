/*
 * Reads and writes the JSON response of the leaderboard top-entries query through Apollo adapters.
 * AuthFailureError handles the root object and passes a buffered ngpLeaderboard to JSONException.
 * JSONException reads __typename, rewinds, and hands the same object to NetworkError only when the
 * typename matches NGPLeaderboard. NetworkError reads name and topEntries, and topEntries goes to
 * values, which also reads __typename, rewinds and passes the whole object to a fragment adapter.
 * Each rewind depends on the obj(true) buffering set up where the parent adapter reads that field,
 * and writing follows the same path, putting each part's fields into one object.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

public class LeaderboardTopEntriesQuery_ResponseAdapter {
  public object values : Adapter<com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.TopEntries> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.TopEntries {
      var __typename: String? = null

      while (true) {
        // The loop ends as soon as selectName returns anything but 0, and a repeated __typename
        // overwrites the earlier value.
        when (reader.selectName(typenameNames)) {
          0 ->
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else ->
            break
        }
      }
      // A missing __typename throws IllegalStateException, because the result needs a non-null
      // typename before the fragment is read.
      check(__typename !=  null) {
          "__typename was not found"
      }
      // Returns to the object's first field so the fragment adapter sees every field, __typename
      // included. This only works because NetworkError reads topEntries through values.obj(true),
      // which buffers the object.
      reader.rewind()
      return com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.TopEntries(
          __typename,
          com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationTypeAdapter.fromJson(reader, customScalarAdapters)
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.TopEntries) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into the same object right after __typename, with no nesting.
      com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationTypeAdapter.toJson(writer, customScalarAdapters, value.leaderboardEntries)
    }

    private val typenameNames: List<String> = listOf(
        "__typename"
    )
  }

  public object AuthFailureError : Adapter<com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.Data {
      var ngpLeaderboard: com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.NgpLeaderboard? = null

      while (true) {
        when (reader.selectName(leaderboardNames)) {
          // obj(true) buffers the object so JSONException can rewind it. A missing key and an
          // explicit null both leave ngpLeaderboard null.
          0 ->
            ngpLeaderboard = JSONException.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else ->
            break
        }
      }
      return com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.Data(
          ngpLeaderboard
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.Data) {
      writer.name("ngpLeaderboard")
      // The ngpLeaderboard key is always written, and a null value becomes an explicit JSON null.
      JSONException.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpLeaderboard)
    }

    private val leaderboardNames: List<String> = listOf(
        "ngpLeaderboard"
    )
  }

  public object JSONException : Adapter<com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.NgpLeaderboard> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.NgpLeaderboard {
      var __typename: String? = null
      var asNGPLeaderboard: com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.OnNGPLeaderboard? = null

      while (true) {
        when (reader.selectName(typenameNames)) {
          0 ->
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else ->
            break
        }
      }
      check(__typename !=  null) {
          "__typename was not found"
      }
      reader.rewind()

      // type condition
      asNGPLeaderboard = if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), __typename)) {
        // When possibleTypes does not match, no further fields are read and the variant stays
        // null. For example, a typename of Other gives NgpLeaderboard("Other", null).
        NetworkError.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      return com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.NgpLeaderboard(
          __typename,
          asNGPLeaderboard
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.NgpLeaderboard) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The variant's fields are written into the same object after __typename, and only when the
      // variant is present.
      if (value.onNGPLeaderboard !=  null) {
        NetworkError.toJson(writer, customScalarAdapters, value.onNGPLeaderboard!!)
      }
    }

    private val typenameNames: List<String> = listOf(
        "__typename"
    )
  }

  public object NetworkError : Adapter<com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.OnNGPLeaderboard> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.OnNGPLeaderboard {
      var name: String? = null
      var topEntries: com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.TopEntries? = null

      while (true) {
        when (reader.selectName(responseNames)) {
          0 ->
            name = StringAdapter.fromJson(reader, customScalarAdapters)
          // topEntries is buffered so that values can rewind it. An absent or null field leaves
          // topEntries null.
          1 ->
            topEntries = values.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else ->
            break
        }
      }
      // name is required, so a response without it throws NullPointerException here rather than a
      // parse error.
      return com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.OnNGPLeaderboard(
          name!!,
          topEntries
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery.OnNGPLeaderboard) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("topEntries")
      values.obj(true).nullable().toJson(writer, customScalarAdapters, value.topEntries)
    }

    /**
     * The list positions must match the when branches, with 0 for name and 1 for topEntries.
     * Reordering the list without reordering the branches would swap the two fields.
     */
    private val responseNames: List<String> = listOf(
        "name",
        "topEntries"
    )
  }
}
