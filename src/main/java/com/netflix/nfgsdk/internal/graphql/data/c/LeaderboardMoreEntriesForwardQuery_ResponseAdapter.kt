/*
 * Parses and writes the JSON response of a forward-paging leaderboard query through four nested
 * adapters: root object, then ngpLeaderboard, then its NGPLeaderboard-only fields name and
 * moreEntries, then moreEntries with its fragment. Adapters that need __typename read it first,
 * rewind and read the same object a second time, so they must receive a buffered reader, which
 * their callers supply through obj(true). Each toJson writes keys in the same order fromJson
 * expects, with fragment fields written into the same JSON object as __typename.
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
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesForwardQuery

class LeaderboardMoreEntriesForwardQuery_ResponseAdapter {
  /**
   * Root adapter for the data object; only the ngpLeaderboard key is kept, and any other key is
   * skipped by selectName.
   */
  object NgpLeaderboardAdapter : Adapter<LeaderboardMoreEntriesForwardQuery.Components> {
    private val RESPONSE_NAMES = listOf("ngpLeaderboard")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardMoreEntriesForwardQuery.Components {
      var ngpLeaderboard: LeaderboardMoreEntriesForwardQuery.NgpLeaderboard? = null

      // selectName returns the key's index in RESPONSE_NAMES, or -1 at the end of the object,
      // which ends the loop; a missing ngpLeaderboard key leaves the field null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object so that LeaderboardEntryAdapter can rewind it, and
          // nullable() turns a JSON null into null.
          0 -> ngpLeaderboard = LeaderboardEntryAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return LeaderboardMoreEntriesForwardQuery.Components(ngpLeaderboard)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardMoreEntriesForwardQuery.Components) {
      writer.name("ngpLeaderboard")
      LeaderboardEntryAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpLeaderboard)
    }
  }

  object LeaderboardEntryAdapter : Adapter<LeaderboardMoreEntriesForwardQuery.NgpLeaderboard> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardMoreEntriesForwardQuery.NgpLeaderboard {
      var __typename: String? = null
      var onNGPLeaderboard: LeaderboardMoreEntriesForwardQuery.OnNGPLeaderboard? = null
      // The first pass keeps only __typename; name and moreEntries are skipped here and read on
      // the second pass after rewind.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename throws IllegalStateException with this message.
      checkNotNull(__typename) {
        "__typename was not found"
      }
      // Read the object again from its start for the type-specific fields
      reader.rewind()

      // The type-specific fields are read only when the typename matches NGPLeaderboard; for
      // example, a typename of "Other" gives NgpLeaderboard("Other", null).
      if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), __typename)) {
        onNGPLeaderboard = NameEntriesAdapter.fromJson(reader, customScalarAdapters)
      }


      return LeaderboardMoreEntriesForwardQuery.NgpLeaderboard(
          __typename,
          onNGPLeaderboard
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardMoreEntriesForwardQuery.NgpLeaderboard) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // When onNGPLeaderboard is null, only __typename is written; otherwise its fields follow in
      // the same object.
      value.onNGPLeaderboard?.let { NameEntriesAdapter.toJson(writer, customScalarAdapters, it) }
    }
  }

  object NameEntriesAdapter : Adapter<LeaderboardMoreEntriesForwardQuery.OnNGPLeaderboard> {
    private val RESPONSE_NAMES = listOf("name", "moreEntries")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardMoreEntriesForwardQuery.OnNGPLeaderboard {
      var name: String? = null
      var moreEntries: LeaderboardMoreEntriesForwardQuery.MoreEntries? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) is needed because MoreEntriesAdapter rewinds the object to read the
          // fragment.
          1 -> moreEntries = MoreEntriesAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // name!! throws NullPointerException when the key is absent, while moreEntries may be absent
      // and stays null.
      return LeaderboardMoreEntriesForwardQuery.OnNGPLeaderboard(name!!, moreEntries)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardMoreEntriesForwardQuery.OnNGPLeaderboard) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("moreEntries")
      MoreEntriesAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.moreEntries)
    }
  }

  object MoreEntriesAdapter : Adapter<LeaderboardMoreEntriesForwardQuery.MoreEntries> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardMoreEntriesForwardQuery.MoreEntries {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      checkNotNull(__typename) {
        "__typename was not found"
      }
      // The fragment is read from the start of the same object
      reader.rewind()
      // The fragment adapter reads the whole rewound object again, including __typename if it
      // selects it.
      val fragment = com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationTypeAdapter.fromJson(reader, customScalarAdapters)

      return LeaderboardMoreEntriesForwardQuery.MoreEntries(__typename, fragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardMoreEntriesForwardQuery.MoreEntries) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same JSON object right after __typename.
      com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationTypeAdapter.toJson(writer, customScalarAdapters, value.leaderboardEntries)
    }
  }
}
