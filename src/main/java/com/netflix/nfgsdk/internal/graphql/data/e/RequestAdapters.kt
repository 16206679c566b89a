/*
 * Converts the response JSON of a leaderboard query with player-centric entries into nested Kotlin
 * objects and back. AuthFailureErrorAdapter reads ngpLeaderboard through JSONExceptionAdapter,
 * which reads __typename and rewinds. For type NGPLeaderboard it passes the object to
 * NoConnectionErrorAdapter for name and playerCentricEntries. playerCentricEntries goes to
 * NetworkErrorAdapter, which re-reads the object through a fragment call only when the type is
 * NGPLeaderboard_EntriesConnection. The adapters hold no state, and the rewinds depend on each
 * parent wrapping its child with obj(true).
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
import com.netflix.nfgsdk.internal.graphql.data.Request.AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.Request.JSONException
import com.netflix.nfgsdk.internal.graphql.data.Request.NetworkError
import com.netflix.nfgsdk.internal.graphql.data.Request.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationType

object RequestAdapters {
    /**
     * Root adapter: a JSON null or an absent ngpLeaderboard gives an AuthFailureError holding
     * null.
     */
    object AuthFailureErrorAdapter : Adapter<AuthFailureError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthFailureError {
            var _ngpLeaderboard: JSONException? = null

            while (true) {
                // selectName returns the index of a field in RESPONSE_NAMES and skips any other
                // field; it returns -1 at the end of the object, which breaks the loop.
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) opens and buffers the nested object so that the rewind inside
                    // JSONExceptionAdapter can re-read it; nullable() maps JSON null to Kotlin
                    // null.
                    0 -> _ngpLeaderboard = JSONExceptionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return AuthFailureError(_ngpLeaderboard)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthFailureError) {
            writer.name("ngpLeaderboard")
            // The same wrapper pair is used for writing, so a null becomes JSON null and a
            // non-null value is written inside its own object.
            JSONExceptionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ParseError())
        }

        private val RESPONSE_NAMES: List<String> = listOf("ngpLeaderboard")

    }

    object JSONExceptionAdapter : Adapter<JSONException> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException {
            var __typename: String? = null
            var onNGPLeaderboard: NoConnectionError? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // The type condition below needs __typename, so a missing one throws
            // IllegalStateException.
            check(__typename != null) { "__typename was not found" }

            // Read the object again for the type-conditional fields
            reader.rewind()
            // Once rewound, the reader starts the object again. __typename "NGPLeaderboard" makes
            // NoConnectionErrorAdapter read name and playerCentricEntries; any other name leaves
            // onNGPLeaderboard null.
            if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), __typename)) {
                onNGPLeaderboard = NoConnectionErrorAdapter.fromJson(reader, customScalarAdapters)
            }

            return JSONException(__typename, onNGPLeaderboard)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
            // The inline fields go into the same JSON object after __typename, and only when
            // present.
            if (value.AuthFailureError() != null) {
                NoConnectionErrorAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
            }
        }

        private val RESPONSE_NAMES: List<String> = listOf("__typename")

    }

    object NoConnectionErrorAdapter : Adapter<NoConnectionError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NoConnectionError {
            var _name: String? = null
            var _playerCentricEntries: NetworkError? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    // obj(true) buffers playerCentricEntries because NetworkErrorAdapter rewinds
                    // over it.
                    1 -> _playerCentricEntries = NetworkErrorAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing name makes the !! throw NullPointerException; playerCentricEntries may be
            // absent and stays null.
            return NoConnectionError(_name!!, _playerCentricEntries)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NoConnectionError) {
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.ParseError())
            writer.name("playerCentricEntries")
            NetworkErrorAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.JSONException())
        }

        private val RESPONSE_NAMES: List<String> = listOf("name", "playerCentricEntries")

    }

    object NetworkErrorAdapter : Adapter<NetworkError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NetworkError {
            var __typename: String? = null
            var resourceLocationType: ResourceLocationType? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // A missing __typename throws IllegalStateException before the type test runs.
            check(__typename != null) { "__typename was not found" }

            // Read the object again for the fragment's fields
            reader.rewind()
            // The type test here differs from the one above. For example, __typename
            // "NGPLeaderboard_EntriesConnection" makes the fragment call read the rewound object
            // into resourceLocationType; any other name leaves it null.
            if (possibleTypes("NGPLeaderboard_EntriesConnection").evaluate(customScalarAdapters.variables(), __typename)) {
                resourceLocationType = com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ParseError.ParseError.NetworkError(reader, customScalarAdapters)
            }

            return NetworkError(__typename, resourceLocationType)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NetworkError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.ParseError())
            // The fragment fields are written into the same object after __typename, and only when
            // resourceLocationType was filled.
            if (value.AuthFailureError() != null) {
                com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ParseError.ParseError.NetworkError(writer, customScalarAdapters, value.AuthFailureError())
            }
        }

        private val RESPONSE_NAMES: List<String> = listOf("__typename")

    }
}
