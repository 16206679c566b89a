/*
 * Converts a leaderboard response whose entry carries a moreEntries object between JSON and its
 * model objects. Data runs from LeaderboardAdapter to ResultAdapter to EntryAdapter to
 * FragmentAdapter. Nested objects are buffered so that each reader of __typename can rewind and
 * read the same object again. The entry is read only for the NGPLeaderboard type, and moreEntries
 * is passed whole to a fragment reader and writer from the fragment package. Writing mirrors
 * reading, flattening the entry and fragment fields into their parent objects beside __typename.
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
import com.netflix.nfgsdk.internal.graphql.data.AuthFailureError

public class ServerError {
  /**
   * Same shape as the leaderboard adapter in LeaderboardInfoQuery_ResponseAdapter, but the entry carries moreEntries
   * instead of totalPlayerEntries.
   */
  public object LeaderboardAdapter : Adapter<AuthFailureError.AuthFailureError_2> {
    private val RESPONSE_NAMES: List<String> = listOf("ngpLeaderboard")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AuthFailureError.AuthFailureError_2 {
      var __ngpLeaderboard: AuthFailureError.valueOf? = null

      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // An absent or JSON null ngpLeaderboard leaves the field null; otherwise the buffered
          // object goes to ResultAdapter.
          0 -> __ngpLeaderboard = ResultAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AuthFailureError.AuthFailureError_2(__ngpLeaderboard)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AuthFailureError.AuthFailureError_2,
    ) {
      writer.name("ngpLeaderboard")
      ResultAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.valueOf())
    }
  }

  public object ResultAdapter : Adapter<AuthFailureError.valueOf> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AuthFailureError.valueOf {
      var __typename: String? = null

      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without __typename the NGPLeaderboard test below cannot run, so its absence fails with
      // IllegalStateException.
      check(__typename != null) {
        "__typename was not found"
      }

      // The rewind lets EntryAdapter reread the buffered object from its start, and a __typename
      // other than NGPLeaderboard leaves the entry null.
      reader.rewind()
      val ngpLeaderboard = if(possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), __typename)) EntryAdapter.fromJson(reader, customScalarAdapters) else null

      return AuthFailureError.valueOf(__typename,
          ngpLeaderboard)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AuthFailureError.valueOf,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.values())

      // The entry's name and moreEntries are written into the same object as __typename, so the
      // written JSON has the flat shape that fromJson reads.
      if(value.valueOf() != null) {
        EntryAdapter.toJson(writer, customScalarAdapters, value.valueOf()!!)
      }
    }
  }

  public object EntryAdapter : Adapter<AuthFailureError.values> {
    private val RESPONSE_NAMES: List<String> = listOf("name", "moreEntries")

    public override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AuthFailureError.values {
      var __name: String? = null
      var __moreEntries: AuthFailureError.JSONException? = null

      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __name = StringAdapter.fromJson(reader, customScalarAdapters)
          // moreEntries is buffered so FragmentAdapter can rewind it, and an absent or null value
          // leaves it null.
          1 -> __moreEntries = FragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing name fails here with NullPointerException, while moreEntries may still be null.
      __name!!

      return AuthFailureError.values(__name,
          __moreEntries)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AuthFailureError.values,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
      writer.name("moreEntries")
      FragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.AuthFailureError())
    }
  }

  public object FragmentAdapter : Adapter<AuthFailureError.JSONException> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AuthFailureError.JSONException {
      var __typename: String? = null

      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      check(__typename != null) {
        "__typename was not found"
      }

      // Unlike ResultAdapter, no type test guards this step: after rewinding, the fragment reader
      // always parses the whole buffered moreEntries object, and its result is stored next to the
      // type name.
      reader.rewind()
      val nfgpagination =
          com.netflix.nfgsdk.internal.graphql.data.fragment.NoConnectionError.JSONException.valueOf.AuthFailureError(reader,
          customScalarAdapters)

      return AuthFailureError.JSONException(__typename,
          nfgpagination)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AuthFailureError.JSONException,
    ) {
      writer.name("__typename")
      // The fragment writer then adds its own fields to this same object after __typename, so the
      // written fragment data sits beside __typename rather than in a nested object.
      StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
      com.netflix.nfgsdk.internal.graphql.data.fragment.NoConnectionError.JSONException.valueOf.AuthFailureError(writer,
          customScalarAdapters, value.valueOf())
    }
  }
}
