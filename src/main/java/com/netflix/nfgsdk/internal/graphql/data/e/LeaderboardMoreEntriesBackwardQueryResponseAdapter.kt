/*
 * Converts a leaderboard query's response JSON into nested Kotlin objects and back, with one
 * adapter object per level of the response. NetworkErrorAdapter reads the top-level ngpLeaderboard
 * field through JSONExceptionAdapter. JSONExceptionAdapter reads __typename, rewinds, and when the
 * type is NGPLeaderboard passes the same object to AuthFailureErrorAdapter for name and
 * moreEntries. moreEntries goes to ParseErrorAdapter, which reads __typename and rewinds again so
 * a fragment adapter can read the rest of the object. Parents wrap each nested adapter with
 * obj(true), which buffers the object so these rewinds can re-read it.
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
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery.AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery.JSONException
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery.NetworkError
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery.ParseError

object LeaderboardMoreEntriesBackwardQueryResponseAdapter {
    /**
     * Root adapter: a JSON null or an absent ngpLeaderboard yields a NetworkError holding null.
     */
    object NetworkErrorAdapter : Adapter<NetworkError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NetworkError {
            var _ngpLeaderboard: JSONException? = null

            while (true) {
                // selectName returns the index of the next field listed in RESPONSE_NAMES and
                // skips other fields; at the end of the object it returns -1, which ends the loop.
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) opens the nested JSON object and buffers it so that
                    // JSONExceptionAdapter's rewind works; nullable() turns a JSON null into a
                    // Kotlin null.
                    0 -> _ngpLeaderboard = JSONExceptionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return NetworkError(_ngpLeaderboard)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NetworkError) {
            writer.name("ngpLeaderboard")
            // Writing uses the same obj(true).nullable() wrapper as reading, so a null value is
            // written as JSON null and a non-null one as a nested object.
            JSONExceptionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.JSONException())
        }

        private val RESPONSE_NAMES: List<String> = listOf("ngpLeaderboard")

    }

    object JSONExceptionAdapter : Adapter<JSONException> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException {
            var __typename: String? = null
            var onNGPLeaderboard: AuthFailureError? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // The type condition below depends on __typename, so an object without it throws
            // IllegalStateException.
            check(__typename != null) { "__typename was not found" }

            // Read the object again for the type-conditional fields
            reader.rewind()
            // The rewind puts the reader back at the start of the object, so
            // AuthFailureErrorAdapter sees every field again. For example, __typename
            // "NGPLeaderboard" matches and the inline fields are read, while any other name leaves
            // onNGPLeaderboard null.
            if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), __typename)) {
                onNGPLeaderboard = AuthFailureErrorAdapter.fromJson(reader, customScalarAdapters)
            }

            return JSONException(__typename, onNGPLeaderboard)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.ParseError())
            // The inline fields are written into the same JSON object right after __typename, and
            // only when they are non-null.
            value.NetworkError()?.let { AuthFailureErrorAdapter.toJson(writer, customScalarAdapters, it) }
        }

        private val RESPONSE_NAMES: List<String> = listOf("__typename")

    }

    object AuthFailureErrorAdapter : Adapter<AuthFailureError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthFailureError {
            var _name: String? = null
            var _moreEntries: ParseError? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _moreEntries = ParseErrorAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A response without name makes the !! throw NullPointerException; moreEntries may be
            // missing or null and then stays null.
            return AuthFailureError(_name!!, _moreEntries)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthFailureError) {
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.ParseError())
            writer.name("moreEntries")
            ParseErrorAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.AuthFailureError())
        }

        private val RESPONSE_NAMES: List<String> = listOf("name", "moreEntries")

    }

    object ParseErrorAdapter : Adapter<ParseError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError {
            var __typename: String? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // As in JSONExceptionAdapter, a missing __typename throws IllegalStateException before
            // any fragment is read.
            check(__typename != null) { "__typename was not found" }

            // Read the object again for the fragment's fields
            reader.rewind()
            // After the rewind, the fragment adapter reads the object from its start. There is no
            // type check here, so it runs for every __typename.
            val resourceLocationType = com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationTypeAdapter.fromJson(reader, customScalarAdapters)

            return ParseError(__typename, resourceLocationType)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParseError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
            // The fragment's fields are written into the same object after __typename, not under a
            // field name of their own.
            com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationTypeAdapter.toJson(writer, customScalarAdapters, value.ParseError())
        }

        private val RESPONSE_NAMES: List<String> = listOf("__typename")

    }
}
