/*
 * Converts the response of the stats-batch mutation between JSON and model objects.
 * StatValuesAdapter reads the ngpStat_submitStatValues array and hands each element, buffered by
 * obj(true), to LoggerAdapter. LoggerAdapter takes __typename, rewinds the element, and lets the
 * fragment LoggerAdapter read the whole object again, so each element yields both the type name
 * and the fragment model. Writing emits the same keys in the same order, so output has the shape
 * that read accepts.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

class SubmitStatsBatchMutation_ResponseAdapter {
    object StatValuesAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.valueOf> {
        private val names = listOf("ngpStat_submitStatValues")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.valueOf{
            return read(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.valueOf
        ) {
            write(writer, customScalarAdapters, value)
        }

        /**
         * Stops at the first index other than 0 from selectName. The array is required, so
         * statValues!! throws a NullPointerException if the key never appeared.
         */
        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.valueOf {

            var statValues: List<com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.NetworkError>? = null

            while (true) {
                when (reader.selectName(names)) {
                    // list() reads the JSON array element by element, and an empty array gives an
                    // empty list. obj(true) buffers each element so that the rewind in
                    // LoggerAdapter.read can replay it.
                    0 -> statValues = LoggerAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.valueOf(JSONException = statValues!!)

        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.valueOf
        ){
            // The key and the list are always written, and the list has the same element order as
            // value.JSONException.
            writer.name("ngpStat_submitStatValues")
            LoggerAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.JSONException)
        }
    }

    object LoggerAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.NetworkError> {
        private val names = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.NetworkError {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.NetworkError
        ) {
            write(writer, customScalarAdapters, value)
        }

        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.NetworkError {

            var __typename: String? = null

            while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // __typename must be present; otherwise check throws IllegalStateException before the
            // fragment adapter is called.
            check(__typename != null) {
                "__typename was not found"
            }
            // Rewinding returns to the start of the buffered element, so the fragment adapter sees
            // __typename and every other field rather than only what follows.
            reader.rewind()
            val logger = com.netflix.nfgsdk.internal.graphql.data.fragment.LoggerAdapters.LoggerAdapter.read(reader, customScalarAdapters)

            return com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.NetworkError(
                NetworkError = __typename,
                values = logger
            )

        }

        /**
         * The fragment's fields go into the same object right after __typename, giving each
         * element the flat shape that read expects.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.NetworkError
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError)
            com.netflix.nfgsdk.internal.graphql.data.fragment.LoggerAdapters.LoggerAdapter.write(
                writer,
                customScalarAdapters,
                value.values
            )
        }
    }
}
