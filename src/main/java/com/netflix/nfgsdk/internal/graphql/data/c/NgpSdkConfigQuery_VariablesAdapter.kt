/*
 * Serializes the variables of NgpSdkConfigQuery into JSON and only writes. fromJson throws
 * IllegalStateException because these variables are never read back from a response.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object NgpSdkConfigQuery_VariablesAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery{
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery) {
        write(writer, customScalarAdapters, value)
    }

    @JvmStatic
    fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery
    ) {
        // The params key is always written. When value.AuthFailureError is null, nullable() writes
        // a JSON null; otherwise ServerError writes it as an object through obj().
        writer.name("params")
        com.netflix.nfgsdk.internal.graphql.data.d.c.ServerError.obj().nullable().toJson(writer, customScalarAdapters, value.AuthFailureError)
    }
}
