/*
 * Converts the leaderboard info query's response data between JSON and its model objects, in three
 * nested layers. LeaderboardAdapter reads the ngpLeaderboard field and hands its object to
 * ResultAdapter through a buffered, nullable wrapper. ResultAdapter reads __typename, rewinds the
 * buffered object and, only for the NGPLeaderboard type, lets EntryAdapter read name and
 * totalPlayerEntries from that same object. Writing runs the same chain in reverse, with the entry
 * fields written flat beside __typename.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardInfoQuery

public class LeaderboardInfoQuery_ResponseAdapter {
  public object LeaderboardAdapter : Adapter<LeaderboardInfoQuery.valueOf> {
    private val RESPONSE_NAMES: List<String> = listOf("ngpLeaderboard")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LeaderboardInfoQuery.valueOf {
      var __ngpLeaderboard: LeaderboardInfoQuery.JSONException_2? = null

      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole object so ResultAdapter can rewind it, and nullable()
          // turns a JSON null into a null field; an absent field also leaves the value null.
          0 -> __ngpLeaderboard = ResultAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return LeaderboardInfoQuery.valueOf(__ngpLeaderboard)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LeaderboardInfoQuery.valueOf,
    ) {
      writer.name("ngpLeaderboard")
      // The obj wrapper opens and closes the nested JSON object around whatever ResultAdapter
      // writes, and nullable() writes JSON null when there is no leaderboard.
      ResultAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.NetworkError())
    }
  }

  public object ResultAdapter : Adapter<LeaderboardInfoQuery.JSONException_2> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LeaderboardInfoQuery.JSONException_2 {
      var __typename: String? = null

      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing __typename fails here with IllegalStateException, because the type test below
      // cannot be made without it.
      check(__typename != null) {
        "__typename was not found"
      }

      // Rewinding returns to the start of the buffered object so EntryAdapter can read name and
      // totalPlayerEntries, which the loop above passed over.
      reader.rewind()
      // For example, __typename "NGPLeaderboard" yields an entry, while any other type name yields
      // null, and the result still keeps that type name.
      val ngpLeaderboard = if(possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), __typename)) EntryAdapter.fromJson(reader, customScalarAdapters) else null

      return LeaderboardInfoQuery.JSONException_2(__typename,
          ngpLeaderboard)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LeaderboardInfoQuery.JSONException_2,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())

      // The entry's fields go straight into the current object next to __typename rather than into
      // a nested one, matching how fromJson read them from the same object.
      if(value.AuthFailureError() != null) {
        EntryAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError()!!)
      }
    }
  }

  public object EntryAdapter : Adapter<LeaderboardInfoQuery.NetworkError> {
    private val RESPONSE_NAMES: List<String> = listOf("name", "totalPlayerEntries")

    public override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LeaderboardInfoQuery.NetworkError {
      var __name: String? = null
      var __totalPlayerEntries: Int? = null

      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> __totalPlayerEntries = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This makes name required, so a missing name fails with NullPointerException, while a
      // missing or null totalPlayerEntries stays null.
      __name!!

      return LeaderboardInfoQuery.NetworkError(__name,
          __totalPlayerEntries)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LeaderboardInfoQuery.NetworkError,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.values())
      writer.name("totalPlayerEntries")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.valueOf())
    }
  }
}
