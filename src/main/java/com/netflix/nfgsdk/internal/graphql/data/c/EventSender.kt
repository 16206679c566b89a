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
  public object values : Adapter<com.netflix.nfgsdk.internal.graphql.data.ServerError.valueOf> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ServerError.valueOf {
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
      return com.netflix.nfgsdk.internal.graphql.data.ServerError.valueOf(
          __typename,
          com.netflix.nfgsdk.internal.graphql.data.fragment.NoConnectionError.JSONException.valueOf.AuthFailureError(reader, customScalarAdapters)
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ServerError.valueOf) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())

      com.netflix.nfgsdk.internal.graphql.data.fragment.NoConnectionError.JSONException.valueOf.AuthFailureError(writer, customScalarAdapters, value.valueOf())
    }

    private val typenameNames: List<String> = listOf(
        "__typename"
    )
  }

  public object AuthFailureError : Adapter<com.netflix.nfgsdk.internal.graphql.data.ServerError.AuthFailureError> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ServerError.AuthFailureError {
      var ngpLeaderboard: com.netflix.nfgsdk.internal.graphql.data.ServerError.JSONException? = null

      while (true) {
        when (reader.selectName(leaderboardNames)) {
          0 ->
            ngpLeaderboard = JSONException.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else ->
            break
        }
      }
      return com.netflix.nfgsdk.internal.graphql.data.ServerError.AuthFailureError(
          ngpLeaderboard
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ServerError.AuthFailureError) {
      writer.name("ngpLeaderboard")
      JSONException.obj(true).nullable().toJson(writer, customScalarAdapters, value.NetworkError())
    }

    private val leaderboardNames: List<String> = listOf(
        "ngpLeaderboard"
    )
  }

  public object JSONException : Adapter<com.netflix.nfgsdk.internal.graphql.data.ServerError.JSONException> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ServerError.JSONException {
      var __typename: String? = null
      var asNGPLeaderboard: com.netflix.nfgsdk.internal.graphql.data.ServerError.values? = null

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

      return com.netflix.nfgsdk.internal.graphql.data.ServerError.JSONException(
          __typename,
          asNGPLeaderboard
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ServerError.JSONException) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())

      if (value.values() !=  null) {
        NetworkError.toJson(writer, customScalarAdapters, value.values()!!)
      }
    }

    private val typenameNames: List<String> = listOf(
        "__typename"
    )
  }

  public object NetworkError : Adapter<com.netflix.nfgsdk.internal.graphql.data.ServerError.values> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ServerError.values {
      var name: String? = null
      var topEntries: com.netflix.nfgsdk.internal.graphql.data.ServerError.valueOf? = null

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
      return com.netflix.nfgsdk.internal.graphql.data.ServerError.values(
          name!!,
          topEntries
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ServerError.values) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
      writer.name("topEntries")
      values.obj(true).nullable().toJson(writer, customScalarAdapters, value.values())
    }

    private val responseNames: List<String> = listOf(
        "name",
        "topEntries"
    )
  }
}
