/*
 * Serializes LoginCredentials as an input object: fromJson always throws, and toJson writes
 * userLoginId and password every time but countryCode only when it is Optional.Present.
 */
package com.netflix.nfgsdk.internal.graphql.data.d.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.d.LoginCredentials

/**
 * Writes the login credentials (an input object, only sent); an absent country code is left out.
 */
object LoginCredentialsAdapter : Adapter<LoginCredentials> {
    /**
     * Reading is refused because this type is only sent as a variable.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginCredentials =
        throw IllegalStateException("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginCredentials) {
        writer.name("userLoginId")
        StringAdapter.toJson(writer, customScalarAdapters, value.userLoginId)
        writer.name("password")
        StringAdapter.toJson(writer, customScalarAdapters, value.password)
        val countryCode = value.countryCode
        // Optional.Present(null) writes countryCode as JSON null, while Optional.Absent leaves the
        // key out, so the two cases reach the server differently.
        if (countryCode is Optional.Present) {
            writer.name("countryCode")
            NullableStringAdapter.toJson(writer, customScalarAdapters, countryCode.value)
        }
    }
}
