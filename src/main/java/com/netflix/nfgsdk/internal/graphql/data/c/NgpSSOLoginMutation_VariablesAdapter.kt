/*
 * Writes the variables of the SSO login mutation as JSON fields in a fixed order: the SSO token,
 * the avatar dimension and an optional locale.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation

internal object NgpSSOLoginMutation_VariablesAdapter : Adapter<NgpSSOLoginMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpSSOLoginMutation
      {
    // These variables are only ever written, so reading them back always fails with this
    // exception.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NgpSSOLoginMutation,
  ) {
    writer.name("ssoToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.ssoToken())
    writer.name("avatarDimension")
    // avatarDimension is written as whatever rawValue() returns, with no adapter in between.
    writer.value(value.avatarDimension().rawValue())

    writer.name("locale")
    // A null locale still writes the key, with a JSON null value.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.locale())
  }
}
