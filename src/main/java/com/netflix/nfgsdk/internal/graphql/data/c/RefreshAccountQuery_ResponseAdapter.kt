/*
 * Converts the refresh-account query response, whose top object holds an optional account, to and
 * from RefreshAccountQuery types. AuthFailureAdapter reads or writes the account field and passes
 * its object to CanSendEventAdapter through a buffered, nullable wrapper. CanSendEventAdapter
 * first scans the account object for __typename. It then rewinds and lets ProfileOwnerAdapter read
 * the same object as a fragment, so the account's other fields are handled there rather than here.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object RefreshAccountQuery_ResponseAdapter {
    object AuthFailureAdapter : com.apollographql.apollo3.api.Adapter<com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery.AuthFailureError> {
        private val RESPONSE_NAMES: List<String> = listOf("account")

        override fun fromJson(
            reader: com.apollographql.apollo3.api.json.JsonReader,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery.AuthFailureError {
            return readAuth(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: com.apollographql.apollo3.api.json.JsonWriter,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery.AuthFailureError,
        ) {
            writeAuth(writer, customScalarAdapters, value)
        }

        /**
         * Loops until selectName returns anything other than 0. If account never appears, it stays
         * null and the result carries a null account instead of failing.
         */
        fun readAuth(
            reader: com.apollographql.apollo3.api.json.JsonReader,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery.AuthFailureError {
            var account: com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery.values? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the whole account object before readCanSendEvent runs,
                    // which lets the later reader.rewind() return to its start. nullable() maps a
                    // JSON null to a null account.
                    0 -> account = CanSendEventAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery.AuthFailureError(
                    account,
            )
        }

        /**
         * The enclosing object is not opened here. Only the account name is written, followed by
         * its object or a JSON null.
         */
        fun writeAuth(
            writer: com.apollographql.apollo3.api.json.JsonWriter,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery.AuthFailureError,
        ) {
            writer.name("account")
            // JSONException() supplies the account value, written through the same buffered,
            // nullable wrapper used on the read side.
            CanSendEventAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.JSONException())
        }
    }

    object CanSendEventAdapter : com.apollographql.apollo3.api.Adapter<com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery.values> {
        /**
         * Only __typename is matched here; the fragment adapter reads every field again after the
         * rewind.
         */
        private val RESPONSE_NAMES: List<String> = listOf("__typename")

        override fun fromJson(
            reader: com.apollographql.apollo3.api.json.JsonReader,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery.values {
            return readCanSendEvent(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: com.apollographql.apollo3.api.json.JsonWriter,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery.values,
        ) {
            writeCanSendEvent(writer, customScalarAdapters, value)
        }

        fun readCanSendEvent(
            reader: com.apollographql.apollo3.api.json.JsonReader,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery.values {
            var typename: kotlin.String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // A missing __typename stops parsing with IllegalStateException rather than building a
            // values object without one.
            if (typename == null) {
                throw IllegalStateException("__typename was not found")
            }
            // Rewind so the fragment adapter reads the whole object again
            reader.rewind()
            // ProfileOwnerAdapter.read consumes the rewound object and returns the fragment, which
            // is stored beside the typename.
            val fragment = com.netflix.nfgsdk.internal.graphql.data.fragment.ProfileOwnerAdapters.ProfileOwnerAdapter.read(reader, customScalarAdapters)

            return com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery.values(
                    typename,
                    
                    fragment
            )
        }

        /**
         * Writes __typename first, then lets ProfileOwnerAdapter write its fields into the same
         * open object. The fragment's fields therefore appear as siblings of __typename rather
         * than as a nested object.
         */
        fun writeCanSendEvent(
            writer: com.apollographql.apollo3.api.json.JsonWriter,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery.values,
        ) {
            writer.name("__typename")
            com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters, value.values())
            com.netflix.nfgsdk.internal.graphql.data.fragment.ProfileOwnerAdapters.ProfileOwnerAdapter.write(writer, customScalarAdapters, value.JSONException())
        }
    }
}
