/*
 * Converts between JSON and a three-level result. A NoConnectionError holds the object under
 * "revokePushConsent", a JSONException holds an optional "infos" list, and each list entry is an
 * optional ParseError with an optional "success" flag. Parsing starts at NoConnectionErrorAdapter
 * and reaches JSONExceptionAdapter and then ParseErrorAdapter through obj() wrappers, and writing
 * follows the same chain. Each adapter reads or writes only the fields of an object its caller has
 * already opened, because obj() handles the braces around it.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.init.JSONException
import com.netflix.nfgsdk.internal.graphql.data.init.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.init.ParseError

object cancelSession {
    object JSONExceptionAdapter : com.apollographql.apollo3.api.Adapter<JSONException> {
        private val RESPONSE_NAMES = listOf("infos")

        override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException {
            var infos: List<ParseError?>? = null
            // selectName returns the index of the matched key in RESPONSE_NAMES, which here can
            // only be 0, and any other result ends the loop, so a response without "infos" leaves
            // the list null.
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The wrappers apply from the outside in: the whole list may be JSON null, and
                    // each element may be null or an object. For example, [{"success":true},null]
                    // becomes a ParseError with success true followed by a null entry.
                    0 -> infos = ParseErrorAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return JSONException(infos = infos)
        }

        override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException) {
            writer.name("infos")
            ParseErrorAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.infos)
        }
    }

    object NoConnectionErrorAdapter : com.apollographql.apollo3.api.Adapter<NoConnectionError> {
        private val RESPONSE_NAMES = listOf("revokePushConsent")

        override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: CustomScalarAdapters): NoConnectionError {
            var jsonException: JSONException? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> jsonException = JSONExceptionAdapter.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // The !! makes "revokePushConsent" mandatory: if the loop ends without reading it,
            // construction throws NullPointerException instead of returning a partial object.
            return NoConnectionError(
                    jsonException = jsonException!!
            )
        }

        override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NoConnectionError) {
            writer.name("revokePushConsent")
            JSONExceptionAdapter.obj().toJson(writer, customScalarAdapters, value.jsonException)
        }
    }

    object ParseErrorAdapter : com.apollographql.apollo3.api.Adapter<ParseError> {
        private val RESPONSE_NAMES = listOf("success")

        override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError {
            var success: Boolean? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return ParseError(success = success)
        }

        override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParseError) {
            writer.name("success")
            // A null success is written as JSON null rather than being left out, so the key
            // appears in every object this adapter writes.
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
        }
    }
}
