/*
 * Reads and writes the player-centered leaderboard part of a GraphQL response, nested as
 * Components, then ngpLeaderboard, then playerCentricEntries. NgpLeaderboardAdapter is the entry
 * point and hands the ngpLeaderboard object to LeaderboardTypenameAdapter. That adapter reads
 * __typename and, only for the NGPLeaderboard type, reads the same object again with
 * LeaderboardDataAdapter. LeaderboardDataAdapter passes playerCentricEntries to
 * ConnectionTypenameAdapter, which makes the same check for NGPLeaderboard_EntriesConnection
 * before handing off to the fragment adapter. The nested objects are read through obj(true), which
 * buffers them so the typename adapters can rewind.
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

public object LeaderboardPlayerCenteredEntriesQuery_ResponseAdapter {
  /**
   * Reads a connection object in two passes: first only __typename, then, after rewinding, the
   * whole object again through the fragment adapter.
   */
  public object ConnectionTypenameAdapter : Adapter<LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.PlayerCentricEntries> {
    private val typenames: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.PlayerCentricEntries {
      var typename: String? = null
      var fragment: com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationType? = null
      // The loop ends as soon as selectName returns anything other than index 0, so this pass
      // consumes only __typename.
      while (true) {
        when (reader.selectName(typenames)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename throws IllegalStateException with this message, because the type
      // check below cannot run without it.
      checkNotNull(typename) {
        "__typename was not found"
      }

      // Rewinding returns to the start of the object so the fragment adapter sees every field
      // again. This relies on the caller wrapping this adapter in obj(true), as
      // LeaderboardDataAdapter does.
      reader.rewind()
      // For example, typename "NGPLeaderboard_EntriesConnection" fills fragment. Any other
      // typename leaves fragment null, but typename is still kept.
      if (possibleTypes("NGPLeaderboard_EntriesConnection").evaluate(customScalarAdapters.variables(), typename))
          {
        fragment = com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationTypeAdapter.fromJson(reader, customScalarAdapters)
      }

      return LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.PlayerCentricEntries(
        typename,
        fragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.PlayerCentricEntries,
    ) {
      // __typename is written first, and then the fragment adapter writes its own fields into the
      // same open object without an extra name.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // When the fragment is null, only __typename is emitted for this object.
      value.leaderboardEntries?.let { com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationTypeAdapter.toJson(writer, customScalarAdapters, it) }
    }
  }

  /**
   * Makes the same two-pass typename check as ConnectionTypenameAdapter, here for the
   * NGPLeaderboard type, and fills onNGPLeaderboard only on a match.
   */
  public object LeaderboardTypenameAdapter : Adapter<LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.NgpLeaderboard> {
    private val typenames: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.NgpLeaderboard {
      var typename: String? = null
      var onNGPLeaderboard: LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.OnNGPLeaderboard? = null
      while (true) {
        when (reader.selectName(typenames)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      checkNotNull(typename) {
        "__typename was not found"
      }

      reader.rewind()
      if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), typename))
          {
        onNGPLeaderboard = LeaderboardDataAdapter.fromJson(reader, customScalarAdapters)
      }

      return LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.NgpLeaderboard(
        typename,
        onNGPLeaderboard
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.NgpLeaderboard,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fields of onNGPLeaderboard follow __typename in the same object, and a null value
      // writes only __typename.
      value.onNGPLeaderboard?.let { LeaderboardDataAdapter.toJson(writer, customScalarAdapters, it) }
    }
  }

  /**
   * Reads the leaderboard's name and its playerCentricEntries connection.
   */
  public object LeaderboardDataAdapter : Adapter<LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.OnNGPLeaderboard> {
    private val names: List<String> = listOf("name", "playerCentricEntries")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.OnNGPLeaderboard {
      var name: String? = null
      var playerCentricEntries: LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.PlayerCentricEntries? = null
      while (true) {
        when (reader.selectName(names)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // The connection goes through obj(true) so that ConnectionTypenameAdapter can rewind,
          // and nullable() turns a JSON null into a null field.
          1 ->
              playerCentricEntries = ConnectionTypenameAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // name is required, so the !! throws NullPointerException if the response lacked it, whereas
      // playerCentricEntries may stay null.
      return LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.OnNGPLeaderboard(
        name!!,
        playerCentricEntries
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.OnNGPLeaderboard,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("playerCentricEntries")
      // Unlike in the typename adapters, the key is always written here, with a JSON null when
      // playerCentricEntries is null.
      ConnectionTypenameAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.playerCentricEntries)
    }
  }

  /**
   * Entry point for the Components object, whose only field is the possibly null ngpLeaderboard.
   */
  public object NgpLeaderboardAdapter : Adapter<LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.Components> {
    private val names: List<String> = listOf("ngpLeaderboard")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.Components {
      var ngpLeaderboard: LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.NgpLeaderboard? = null
      while (true) {
        when (reader.selectName(names)) {
          // Buffered through obj(true) so that LeaderboardTypenameAdapter can rewind after reading
          // __typename.
          0 ->
              ngpLeaderboard = LeaderboardTypenameAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.Components(
        ngpLeaderboard
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery.Components,
    ) {
      writer.name("ngpLeaderboard")
      // A missing leaderboard still writes the ngpLeaderboard key, with a null value.
      LeaderboardTypenameAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.ngpLeaderboard)
    }
  }
}
