/*
 * Converts the SDK config query's JSON response to and from three nested response types, using one
 * adapter object per JSON object level. StartValuesAdapter handles the top object and its single
 * ngpSdkConfig field, and passes that field to StartValueOfAdapter. StartValueOfAdapter passes
 * androidSdkConfig on to StartJsonExceptionAdapter. Each read method runs inside an object that is
 * already open, collects fields by index into local variables and then calls the constructor. Each
 * write method emits the same names in list order and never opens or closes the enclosing object
 * itself.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object NgpSdkConfigQuery_ResponseAdapter {
    object StartValuesAdapter : com.apollographql.apollo3.api.Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.values> {
        /**
         * selectName matches against this list, and index 0 is the only case the read loop
         * assigns.
         */
        private val RESPONSE_NAMES: List<String> = listOf("ngpSdkConfig")

        override fun fromJson(
            reader: com.apollographql.apollo3.api.json.JsonReader,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.values {
            return readValues(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: com.apollographql.apollo3.api.json.JsonWriter,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.values,
        ) {
            writeValues(writer, customScalarAdapters, value)
        }

        /**
         * Reads fields until selectName returns anything other than 0, such as when the object has
         * no more names. A repeated ngpSdkConfig keeps the last value read.
         */
        fun readValues(
            reader: com.apollographql.apollo3.api.json.JsonReader,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.values {
            var ngpSdkConfig: com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.valueOf? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(false) opens and closes the nested JSON object around readValueOf
                    // without buffering it first.
                    0 -> ngpSdkConfig = StartValueOfAdapter.obj(false).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // If ngpSdkConfig never appeared, the variable is still null and the !! throws
            // NullPointerException here. Unlike the nested fields, this one is required.
            return com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.values(
                    ngpSdkConfig!!,
            )
        }

        /**
         * Writes only the name and its value, with no beginObject or endObject of its own, so the
         * caller must already have opened the enclosing object.
         */
        fun writeValues(
            writer: com.apollographql.apollo3.api.json.JsonWriter,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.values,
        ) {
            writer.name("ngpSdkConfig")
            StartValueOfAdapter.obj(false).toJson(writer, customScalarAdapters, value.AuthFailureError())
        }
    }

    object StartValueOfAdapter : com.apollographql.apollo3.api.Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.valueOf> {
        /**
         * The when below maps index 0 to isFilipinoSupportDisabled and index 1 to
         * androidSdkConfig, so reordering this list changes which variable each field lands in.
         */
        private val RESPONSE_NAMES: List<String> = listOf("isFilipinoSupportDisabled", "androidSdkConfig")

        override fun fromJson(
            reader: com.apollographql.apollo3.api.json.JsonReader,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.valueOf {
            return readValueOf(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: com.apollographql.apollo3.api.json.JsonWriter,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.valueOf,
        ) {
            writeValueOf(writer, customScalarAdapters, value)
        }

        /**
         * Neither field is checked for null, so an empty object still yields a valueOf with both
         * fields null.
         */
        fun readValueOf(
            reader: com.apollographql.apollo3.api.json.JsonReader,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.valueOf {
            var isFilipinoSupportDisabled: kotlin.Boolean? = null
            var androidSdkConfig: com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.JSONException? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> isFilipinoSupportDisabled = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // nullable() turns a JSON null into a Kotlin null before the obj wrapper would
                    // try to open an object.
                    1 -> androidSdkConfig = StartJsonExceptionAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.valueOf(
                    isFilipinoSupportDisabled,
                    androidSdkConfig,
            )
        }

        /**
         * Both names are always written, so a null field appears as an explicit JSON null.
         * values() supplies isFilipinoSupportDisabled and JSONException() supplies
         * androidSdkConfig.
         */
        fun writeValueOf(
            writer: com.apollographql.apollo3.api.json.JsonWriter,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.valueOf,
        ) {
            writer.name("isFilipinoSupportDisabled")
            com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.values())
            writer.name("androidSdkConfig")
            StartJsonExceptionAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.JSONException())
        }
    }

    object StartJsonExceptionAdapter : com.apollographql.apollo3.api.Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.JSONException> {
        private val RESPONSE_NAMES: List<String> = listOf("isDeviceIdTokenDisabled", "isSharedLogoutDisabled", "isSsoDisabled", "ssoRevokedAppPackages")

        override fun fromJson(
            reader: com.apollographql.apollo3.api.json.JsonReader,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.JSONException {
            return readJsonException(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: com.apollographql.apollo3.api.json.JsonWriter,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.JSONException,
        ) {
            writeJsonException(writer, customScalarAdapters, value)
        }

        /**
         * Each of the four fields defaults to null when absent, so an empty object yields an
         * instance with all four null.
         */
        fun readJsonException(
            reader: com.apollographql.apollo3.api.json.JsonReader,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.JSONException {
            var isDeviceIdTokenDisabled: kotlin.Boolean? = null
            var isSharedLogoutDisabled: kotlin.Boolean? = null
            var isSsoDisabled: kotlin.Boolean? = null
            var ssoRevokedAppPackages: kotlin.collections.List<kotlin.String?>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> isDeviceIdTokenDisabled = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    1 -> isSharedLogoutDisabled = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    2 -> isSsoDisabled = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // list() reads a JSON array element by element with NullableStringAdapter, so
                    // entries may be null. The outer nullable() lets the whole field be null.
                    3 -> ssoRevokedAppPackages = com.apollographql.apollo3.api.NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.JSONException(
                    isDeviceIdTokenDisabled,
                    isSharedLogoutDisabled,
                    isSsoDisabled,
                    ssoRevokedAppPackages,
            )
        }

        /**
         * Accessors pair with names as follows: JSONException() with isDeviceIdTokenDisabled,
         * AuthFailureError() with isSharedLogoutDisabled, valueOf() with isSsoDisabled and
         * NetworkError() with ssoRevokedAppPackages. Any edit must keep these pairs aligned with
         * the read order.
         */
        fun writeJsonException(
            writer: com.apollographql.apollo3.api.json.JsonWriter,
            customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.JSONException,
        ) {
            writer.name("isDeviceIdTokenDisabled")
            com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.JSONException())
            writer.name("isSharedLogoutDisabled")
            com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
            writer.name("isSsoDisabled")
            com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.valueOf())
            writer.name("ssoRevokedAppPackages")
            com.apollographql.apollo3.api.NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.NetworkError())
        }
    }
}
