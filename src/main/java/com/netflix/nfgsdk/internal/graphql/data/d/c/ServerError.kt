/*
 * Serializes NGPSdkConfigParams as an input object whose only field is androidParams, nested
 * through AndroidParams. Both adapters throw from fromJson. Every field is written only when it is
 * Optional.Present, so an all-absent value writes no fields and an absent androidParams leaves its
 * key out altogether.
 */
package com.netflix.nfgsdk.internal.graphql.data.d.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.d.NGPAndroidSdkConfigParams
import com.netflix.nfgsdk.internal.graphql.data.d.NGPSdkConfigParams

/**
 * Writes the SDK config parameters (an input object, only sent); a field that is absent is left out.
 */
object ServerError : Adapter<NGPSdkConfigParams> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NGPSdkConfigParams =
        throw IllegalStateException("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NGPSdkConfigParams) {
        val androidParams = value.androidParams
        if (androidParams is Optional.Present) {
            writer.name("androidParams")
            // obj() wraps the nested adapter's output in beginObject and endObject, because
            // AndroidParams.toJson writes only names and values.
            AndroidParams.obj().toJson(writer, customScalarAdapters, androidParams.value)
        }
    }

    object AndroidParams : Adapter<NGPAndroidSdkConfigParams> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NGPAndroidSdkConfigParams =
            throw IllegalStateException("Input type used in output position")

        /**
         * Fields go out in this fixed order; memoryInMB and osApi go through the integer helper,
         * the other six through the string helper.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NGPAndroidSdkConfigParams) {
            int(writer, customScalarAdapters, "memoryInMB", value.memoryInMB)
            string(writer, customScalarAdapters, "manufacturer", value.manufacturer)
            string(writer, customScalarAdapters, "modelName", value.modelName)
            int(writer, customScalarAdapters, "osApi", value.osApi)
            string(writer, customScalarAdapters, "chipset", value.chipset)
            string(writer, customScalarAdapters, "chipsetHardware", value.chipsetHardware)
            string(writer, customScalarAdapters, "formFactor", value.formFactor)
            string(writer, customScalarAdapters, "nrdpDeviceModel", value.nrdpDeviceModel)
        }

        /**
         * Optional.Present(null) writes the name with a JSON null; Optional.Absent writes nothing,
         * so the server sees no key at all.
         */
        private fun int(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, name: String, value: Optional<Int?>) {
            if (value is Optional.Present) {
                writer.name(name)
                NullableIntAdapter.toJson(writer, customScalarAdapters, value.value)
            }
        }

        /**
         * Same rule as int for nullable strings: chipset = Optional.Present("x") writes chipset as
         * "x", while Absent skips it.
         */
        private fun string(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, name: String, value: Optional<String?>) {
            if (value is Optional.Present) {
                writer.name(name)
                NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
            }
        }
    }
}
