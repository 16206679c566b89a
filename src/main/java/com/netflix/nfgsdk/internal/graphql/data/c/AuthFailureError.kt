/*
 * Holds an HTTP-style response (status code, body bytes, header map and a boolean marker) and
 * provides two Apollo JSON adapters for allocateSyntheticTests mutation data. The outer adapter
 * AuthFailureError_2 reads the allocateSyntheticTests field. It hands each array element to the
 * inner adapter JSONException, which reads the integer fields testId and cell. Writing goes
 * through the same two adapters in reverse. The logging helper ignores its arguments.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * The no-arg constructor leaves the fields at 0, null, null and false until a secondary
 * constructor or caller assigns them.
 */
public open class AuthFailureError() {
    @JvmField
    public var JSONException_3: Int = 0
    @JvmField
    public var AuthFailureError_3: ByteArray? = null
    @JvmField
    public var valueOf: Map<String, String>? = null
    @JvmField
    public var NetworkError = false

    /**
     * Stores the array and map references as given, so later changes to the caller's objects show
     * through these fields.
     */
    public constructor(
        statusCode: Int,
        data: ByteArray?,
        headers: Map<String, String>?,
        networkErrorMarker: Boolean
    ) : this() {
        this.JSONException_3 = statusCode
        this.AuthFailureError_3 = data
        this.valueOf = headers
        this.NetworkError = networkErrorMarker
    }

    /**
     * Delegates with status 200 and marker false, so (bytes, headers) yields JSONException_3 =
     * 200.
     */
    public constructor(
            data: ByteArray?,
            headers: Map<String, String>?
    ) : this(200, data, headers, false)

    public companion object {
        @JvmStatic
        public fun valueOf(e: Throwable?, message: String?, vararg args: Any?) {
            // Logging is a no-op.
        }
    }

    public object JSONException : Adapter<com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.AuthFailureError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.AuthFailureError {
            var testId: Int? = null
            var cell: Int? = null

            while (true) {
                // Index 0 or 1 selects a known field; any other result ends the loop.
                when (reader.selectName(responseNames)) {
                    0 ->
                        testId = IntAdapter.fromJson(reader, customScalarAdapters)
                    1 ->
                        cell = IntAdapter.fromJson(reader, customScalarAdapters)
                    else ->
                        break
                }
            }
            // The !! throws if a field never appeared, so {"testId":3} fails on the missing cell.
            return com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.AuthFailureError(
                testId!!,
                cell!!
            )
        }

        /**
         * Writes testId from value.JSONException() and cell from value.valueOf(), in the same
         * order as responseNames.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.AuthFailureError) {
            writer.name("testId")
            IntAdapter.toJson(writer, customScalarAdapters, value.JSONException())
            writer.name("cell")
            IntAdapter.toJson(writer, customScalarAdapters, value.valueOf())
        }

        /**
         * Positions here must match the when branches in fromJson.
         */
        private val responseNames: List<String> = listOf(
            "testId",
            "cell"
        )
    }

    public object AuthFailureError_2 : Adapter<com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.NetworkError_2> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.NetworkError_2 {
            var allocateSyntheticTests: List<com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.AuthFailureError>? = null

            while (true) {
                when (reader.selectName(allocateSyntheticTestsName)) {
                    // obj wraps the item adapter, list reads a JSON array, and nullable turns JSON
                    // null into a null list.
                    0 ->
                        allocateSyntheticTests = AuthFailureError.JSONException.obj().list().nullable().fromJson(reader, customScalarAdapters)
                    else ->
                        break
                }
            }
            // A missing field leaves the list null without error, unlike the !! checks in the item
            // adapter.
            return com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.NetworkError_2(
                allocateSyntheticTests
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.NetworkError_2) {
            writer.name("allocateSyntheticTests")
            // A null list is written as JSON null through the nullable wrapper.
            AuthFailureError.JSONException.obj().list().nullable().toJson(writer, customScalarAdapters, value.valueOf())
        }

        private val allocateSyntheticTestsName: List<String> = listOf(
            "allocateSyntheticTests"
        )
    }
}
