/*
 * Converts between JSON and a three-level result. An AuthFailureError holds the object under
 * "registerPushConsent", an ExtLogger.ParseError holds an optional "infos" list, and each entry is
 * an optional NoConnectionError with an optional "success" flag. AuthFailureErrorAdapter is the
 * entry point: it hands the nested object to ParseErrorAdapter, which hands each list element to
 * NoConnectionErrorAdapter, with obj() opening and closing each object. The structure matches the
 * one in cancelSession, but the field name and the ExtLogger types differ.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.ExtLogger

object dumpExlusiveSessions {
    object AuthFailureErrorAdapter : com.apollographql.apollo3.api.Adapter<ExtLogger.AuthFailureError> {
        private val RESPONSE_NAMES = listOf("registerPushConsent")

        override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.AuthFailureError {
            var parseError: ExtLogger.ParseError? = null
            // The loop keeps reading while selectName matches "registerPushConsent" (index 0) and
            // stops on the first other result, so nothing after that point is read here.
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> parseError = ParseErrorAdapter.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // A response missing "registerPushConsent" leaves parseError null, and the !! then
            // throws NullPointerException, so this field must be present.
            return ExtLogger.AuthFailureError(
                    parseError = parseError!!
            )
        }

        override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExtLogger.AuthFailureError) {
            writer.name("registerPushConsent")
            ParseErrorAdapter.obj().toJson(writer, customScalarAdapters, value.parseError)
        }
    }

    object NoConnectionErrorAdapter : com.apollographql.apollo3.api.Adapter<ExtLogger.NoConnectionError> {
        private val RESPONSE_NAMES = listOf("success")

        override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.NoConnectionError {
            var success: Boolean? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // An explicit JSON null and a missing "success" key both give success = null,
                    // so the parsed object cannot tell the two apart.
                    0 -> success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return ExtLogger.NoConnectionError(success = success)
        }

        override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExtLogger.NoConnectionError) {
            writer.name("success")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
        }
    }

    object ParseErrorAdapter : com.apollographql.apollo3.api.Adapter<ExtLogger.ParseError> {
        private val RESPONSE_NAMES = listOf("infos")

        override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.ParseError {
            var infos: List<ExtLogger.NoConnectionError?>? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The outer nullable() allows "infos": null and the inner one allows null
                    // elements. For example, {"infos":[null,{"success":false}]} yields a
                    // two-element list whose first entry is null.
                    0 -> infos = NoConnectionErrorAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return ExtLogger.ParseError(infos = infos)
        }

        override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExtLogger.ParseError) {
            writer.name("infos")
            // This uses the same wrapper chain as the read path, so a value that was read and then
            // written comes back with the same shape, and null entries stay null.
            NoConnectionErrorAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.infos)
        }
    }
}
