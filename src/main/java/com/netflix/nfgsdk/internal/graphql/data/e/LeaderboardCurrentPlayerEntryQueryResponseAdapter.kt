/*
 * Reads and writes the Apollo JSON response for the current player's leaderboard entry, one nested
 * object level per adapter. ResponseAdapter reads the ngpLeaderboard field through NodeAdapter.
 * NodeAdapter reads __typename, rewinds, and hands the same object to EntryAdapter only when the
 * type is NGPLeaderboard. EntryAdapter reads name and the optional currentPlayerEntry through
 * PlayerEntryAdapter. PlayerEntryAdapter repeats the typename-then-rewind step for
 * NGPLeaderboard_Entry and passes the remaining fields to the fragment adapter. Callers wrap each
 * nested object with obj(true), which buffers it so those rewind calls can re-read it.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardCurrentPlayerEntryQuery as Leaderboard
import com.netflix.nfgsdk.internal.graphql.data.fragment.ServerError as EntryFields
import com.netflix.nfgsdk.internal.graphql.data.fragment.values.AuthFailureError as EntryFieldsAdapter

class LeaderboardCurrentPlayerEntryQueryResponseAdapter {

    object ResponseAdapter: Adapter<Leaderboard.Response> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Leaderboard.Response {
            var leaderboard : Leaderboard.NetworkError? = null
            while (true) {
                // selectName returns the index of a key listed in names and skips any other key.
                // It returns -1 at the end of the object, which ends the loop.
                when (reader.selectName(names)) {
                    // obj(true) buffers the nested object so that NodeAdapter can rewind it.
                    // nullable() turns a JSON null into a null leaderboard, and an absent key also
                    // leaves it null.
                    0 -> leaderboard = NodeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return Leaderboard.Response(
                leaderboard = leaderboard
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Leaderboard.Response) {
            writer.name("ngpLeaderboard")
            // The key is always written, so a null leaderboard is emitted as ngpLeaderboard: null.
            NodeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.leaderboard)
        }

        private val names = listOf("ngpLeaderboard")
    }

    object NodeAdapter: Adapter<Leaderboard.NetworkError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Leaderboard.NetworkError {
            var entry : Leaderboard.Entry? = null
            var typename: String? = null
            while (true) {
                when (reader.selectName(names)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A response object without __typename fails here with IllegalStateException before
            // any other field is read.
            check(typename != null) { "__typename was not found" }
            // Returns to the start of the buffered object so the type-specific adapter also sees
            // fields that came before __typename.
            reader.rewind()
            // For any other type name the entry stays null; for example, __typename "Foo" yields
            // NetworkError("Foo", null).
            if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), typename)) {
                entry = EntryAdapter.fromJson(reader, customScalarAdapters)
            }
            return Leaderboard.NetworkError(
                typename = typename,
                entry = entry
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Leaderboard.NetworkError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.typename)
            // The entry's fields are written inline in the same JSON object as __typename, not
            // under a separate key.
            if (value.entry != null) {
                EntryAdapter.toJson(writer, customScalarAdapters, value.entry)
            }
        }

        private val names = listOf("__typename")
    }

    object EntryAdapter : Adapter<Leaderboard.Entry> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Leaderboard.Entry {
            var name: String? = null
            var currentPlayerEntry: Leaderboard.PlayerEntry? = null
            while (true) {
                when (reader.selectName(names)) {
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    // Buffered so that PlayerEntryAdapter can rewind. A null or absent
                    // currentPlayerEntry stays null.
                    1 -> currentPlayerEntry =
                        PlayerEntryAdapter.obj(true).nullable()
                            .fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // name!! throws NullPointerException if the name key was missing or null.
            return Leaderboard.Entry(
                name = name!!,
                currentPlayerEntry = currentPlayerEntry
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Leaderboard.Entry) {
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("currentPlayerEntry")
            PlayerEntryAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.currentPlayerEntry)
        }

        private val names = listOf("name", "currentPlayerEntry")
    }

    object PlayerEntryAdapter: Adapter<Leaderboard.PlayerEntry> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Leaderboard.PlayerEntry {
            var entryFields : EntryFields? = null
            var typename: String? = null
            while (true) {
                when (reader.selectName(names)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(typename != null) { "__typename was not found" }
            reader.rewind()
            // Only NGPLeaderboard_Entry objects get fragment fields; any other type name leaves
            // entryFields null.
            if (possibleTypes("NGPLeaderboard_Entry").evaluate(customScalarAdapters.variables(), typename)) {
                entryFields = EntryFieldsAdapter.fromJson(reader, customScalarAdapters)
            }
            return Leaderboard.PlayerEntry(
                typename = typename,
                entryFields = entryFields
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Leaderboard.PlayerEntry) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.typename)
            if (value.entryFields != null) {
                // The fragment adapter writes its fields into the same object that already holds
                // __typename.
                EntryFieldsAdapter.toJson(writer, customScalarAdapters, value.entryFields)
            }
        }

        private val names = listOf("__typename")
    }
}
