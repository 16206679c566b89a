/*
 * Converts the JSON of one leaderboard entry to ServerError and back. AuthFailureError reads
 * position, rank, statValue and player, passing the player object to PlayerAdapter. PlayerAdapter
 * reads __typename, rewinds, and hands the same object to ExtLoggerAdapters.ExtLoggerAdapter for
 * the publicUser data. Writing follows the same path in the same order.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Adapters of the leaderboardEntry fragment ([ServerError]): position, rank, statValue and the
 * player with its publicUser fields.
 */
object values {
    object AuthFailureError : Adapter<ServerError> {
        private val RESPONSE_NAMES = listOf("position", "rank", "statValue", "player")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError {
            var position: Int? = null
            var rank: Int? = null
            var statValue: Any? = null
            var player: ServerError.Player? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> position = IntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> rank = IntAdapter.fromJson(reader, customScalarAdapters)
                    // AnyAdapter keeps statValue in whatever JSON form it arrives, so its type is
                    // not fixed here.
                    2 -> statValue = AnyAdapter.fromJson(reader, customScalarAdapters)
                    // Buffered because PlayerAdapter rewinds after reading __typename.
                    3 -> player = PlayerAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // All four fields are required: a missing or null one throws NullPointerException at
            // its !!.
            return ServerError(position!!, rank!!, statValue!!, player!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError) {
            writer.name("position")
            IntAdapter.toJson(writer, customScalarAdapters, value.position)
            writer.name("rank")
            IntAdapter.toJson(writer, customScalarAdapters, value.rank)
            writer.name("statValue")
            AnyAdapter.toJson(writer, customScalarAdapters, value.statValue)
            writer.name("player")
            // obj(true) matches the read side, so the player is written as its own nested object.
            PlayerAdapter.obj(true).toJson(writer, customScalarAdapters, value.player)
        }
    }

    object PlayerAdapter : Adapter<ServerError.Player> {
        private val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.Player {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A player object without __typename throws IllegalStateException before the fragment
            // is read.
            check(__typename != null) { "__typename was not found" }
            // Going back to the object's first field works only because the caller buffered it
            // with obj(true).
            reader.rewind()
            // The fragment adapter rereads the whole player object, __typename included, and its
            // result becomes the Player's publicUser.
            return ServerError.Player(__typename, ExtLoggerAdapters.ExtLoggerAdapter.fromJson(reader, customScalarAdapters))
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.Player) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // No name is written first, so the fragment's fields go into the player object right
            // after __typename.
            ExtLoggerAdapters.ExtLoggerAdapter.toJson(writer, customScalarAdapters, value.publicUser)
        }
    }
}
