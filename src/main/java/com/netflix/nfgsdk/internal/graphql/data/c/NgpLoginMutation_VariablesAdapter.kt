/*
 * Writes the login mutation's variables as a JSON object with credentials, recaptchaResult and
 * avatarDimension keys, each value produced by one call on the mutation; reading variables back
 * throws instead.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation

object NgpLoginMutation_VariablesAdapter : Adapter<NgpLoginMutation> {
    // Input objects are only ever written, never read
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginMutation =
        throw IllegalStateException("Input type used in output position")

    /**
     * Keys are written in a fixed order; credentials goes through a non-null obj() adapter, while
     * recaptchaResult goes through nullable(), so a null result is written as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginMutation) {
        writer.name("credentials")
        com.netflix.nfgsdk.internal.graphql.data.d.c.LoginCredentialsAdapter.obj().toJson(writer, customScalarAdapters, value.JSONException())
        writer.name("recaptchaResult")
        com.netflix.nfgsdk.internal.graphql.data.d.c.AcquisitionRecaptchaResultAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.values())
        writer.name("avatarDimension")
        // avatarDimension is not passed through an adapter; the string returned by rawValue() is
        // written directly.
        writer.value(value.AuthFailureError().rawValue())
    }
}
