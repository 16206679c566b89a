/*
 * Serializes the variables of RefreshAccountQuery. Reading is refused with IllegalStateException,
 * since this adapter only produces request variables.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RefreshAccountQuery_VariablesAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery{
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery
) {
        write(writer, customScalarAdapters, value)
    }

    @JvmStatic
    fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery
    ) {
        // The avatarDimension variable is always written, as the string from rawValue() on the
        // object that value.JSONException() returns.
        writer.name("avatarDimension")
        writer.value(value.JSONException().rawValue())
    }
}
