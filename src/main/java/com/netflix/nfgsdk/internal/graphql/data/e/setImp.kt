/*
 * Reads and writes one GraphQL response shape through Apollo adapters. AccountAdapter handles the
 * outer object, which holds an optional account. AccountDetailsAdapter handles that account: it
 * reads __typename, rewinds, and hands the same object to a call under the fragment package. The
 * obj(true) wrapper around AccountDetailsAdapter opens and closes the nested JSON object and
 * buffers it, which is what lets that adapter rewind.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("ClassName", "EnumEntryName", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
class setImp {
  object AccountAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.removeContext.NetworkError> {
    private val FIELD_NAMES = listOf("account")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.removeContext.NetworkError {
      var account: com.netflix.nfgsdk.internal.graphql.data.removeContext.AuthFailureError? = null
      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          // A JSON null gives a null account. The loop stops once selectName no longer returns a
          // listed index, so an absent account also stays null.
          0 -> account = com.netflix.nfgsdk.internal.graphql.data.e.setImp.AccountDetailsAdapter.obj(true).nullable().fromJson(reader, adapters)
          else -> break
        }
      }
      return com.netflix.nfgsdk.internal.graphql.data.removeContext.NetworkError(
          account
      )
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.removeContext.NetworkError) {
      writer.name("account")
      com.netflix.nfgsdk.internal.graphql.data.e.setImp.AccountDetailsAdapter.obj(true).nullable().toJson(writer, adapters, value.AuthFailureError())
    }
  }

  object AccountDetailsAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.removeContext.AuthFailureError> {
    private val FIELD_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.removeContext.AuthFailureError {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, adapters)
          else -> break
        }
      }
      // An object without __typename fails here with an IllegalStateException carrying this
      // message, before any fragment data is read.
      checkNotNull(__typename) {
        "__typename was not found"
      }
      // Reading __typename consumed part of the buffered object. Rewind restarts it at its first
      // field, so the fragment call sees every field, including __typename again.
      reader.rewind()
      val accountDetails0 = com.netflix.nfgsdk.internal.graphql.data.fragment.ParseError.AuthFailureError.AuthFailureError.ParseError(reader, adapters)
      return com.netflix.nfgsdk.internal.graphql.data.removeContext.AuthFailureError(
          __typename,
          accountDetails0
      )
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.removeContext.AuthFailureError) {
      writer.name("__typename")
      StringAdapter.toJson(writer, adapters, value.ParseError())
      // Writes the remaining fields, taken from value.NoConnectionError(), into the same JSON
      // object that the obj wrapper opened, right after __typename.
      com.netflix.nfgsdk.internal.graphql.data.fragment.ParseError.AuthFailureError.AuthFailureError.JSONException(writer, adapters, value.NoConnectionError())
    }
  }
}
