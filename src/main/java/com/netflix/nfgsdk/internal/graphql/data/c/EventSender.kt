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

public class EventSender {
  public object values : Adapter<com.netflix.nfgsdk.internal.graphql.data.ServerError.TopEntries> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ServerError.TopEntries {
      var __typename: String? = null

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
      return com.netflix.nfgsdk.internal.graphql.data.ServerError.TopEntries(
          __typename,
          com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationTypeAdapter.fromJson(reader, customScalarAdapters)
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ServerError.TopEntries) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationTypeAdapter.toJson(writer, customScalarAdapters, value.leaderboardEntries)
    }

    private val typenameNames: List<String> = listOf(
        "__typename"
    )
  }

  public object AuthFailureError : Adapter<com.netflix.nfgsdk.internal.graphql.data.ServerError.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ServerError.Data {
      var ngpLeaderboard: com.netflix.nfgsdk.internal.graphql.data.ServerError.NgpLeaderboard? = null

      while (true) {
        when (reader.selectName(leaderboardNames)) {
          0 ->
            ngpLeaderboard = JSONException.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else ->
            break
        }
      }
      return com.netflix.nfgsdk.internal.graphql.data.ServerError.Data(
          ngpLeaderboard
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ServerError.Data) {
      writer.name("ngpLeaderboard")
      JSONException.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpLeaderboard)
    }

    private val leaderboardNames: List<String> = listOf(
        "ngpLeaderboard"
    )
  }

  public object JSONException : Adapter<com.netflix.nfgsdk.internal.graphql.data.ServerError.NgpLeaderboard> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ServerError.NgpLeaderboard {
      var __typename: String? = null
      var asNGPLeaderboard: com.netflix.nfgsdk.internal.graphql.data.ServerError.OnNGPLeaderboard? = null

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
        NetworkError.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      return com.netflix.nfgsdk.internal.graphql.data.ServerError.NgpLeaderboard(
          __typename,
          asNGPLeaderboard
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ServerError.NgpLeaderboard) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.onNGPLeaderboard !=  null) {
        NetworkError.toJson(writer, customScalarAdapters, value.onNGPLeaderboard!!)
      }
    }

    private val typenameNames: List<String> = listOf(
        "__typename"
    )
  }

  public object NetworkError : Adapter<com.netflix.nfgsdk.internal.graphql.data.ServerError.OnNGPLeaderboard> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ServerError.OnNGPLeaderboard {
      var name: String? = null
      var topEntries: com.netflix.nfgsdk.internal.graphql.data.ServerError.TopEntries? = null

      while (true) {
        when (reader.selectName(responseNames)) {
          0 ->
            name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 ->
            topEntries = values.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else ->
            break
        }
      }
      return com.netflix.nfgsdk.internal.graphql.data.ServerError.OnNGPLeaderboard(
          name!!,
          topEntries
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ServerError.OnNGPLeaderboard) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("topEntries")
      values.obj(true).nullable().toJson(writer, customScalarAdapters, value.topEntries)
    }

    private val responseNames: List<String> = listOf(
        "name",
        "topEntries"
    )
  }
}
