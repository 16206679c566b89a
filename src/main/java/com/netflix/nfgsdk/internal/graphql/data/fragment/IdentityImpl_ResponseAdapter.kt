/*
 * Reads and writes the Identity fragment as nested JSON. IdentityAdapter handles id and an
 * optional publicIdentity object. PublicIdentityAdapter handles __typename and an optional handle
 * object, and HandleAdapter handles a nullable fullHandle string. Each outer adapter calls the
 * inner one through obj().nullable(), which deals with the nested object's braces and with JSON
 * null, so the inner adapters work inside an object that is already open.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class IdentityImpl_ResponseAdapter {
  object IdentityAdapter : Adapter<Identity> {
    /**
     * Index 0 is id and index 1 is publicIdentity in the when below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "publicIdentity")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Identity {
      var id: String? = null
      var publicIdentity: Identity.PublicIdentity? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null here gives a null publicIdentity; otherwise the wrapper opens the object,
          // PublicIdentityAdapter reads it, and the wrapper closes it.
          1 -> publicIdentity =
              PublicIdentityAdapter.obj().nullable().fromJson(reader,
                  customScalarAdapters)
          else -> break
        }
      }
      // id is required, and if it never appeared, !! throws NullPointerException; publicIdentity
      // may stay null.
      return Identity(
        id = id!!,
        publicIdentity = publicIdentity
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Identity,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("publicIdentity")
      // Writes JSON null when publicIdentity is null, and a nested object otherwise.
      PublicIdentityAdapter.obj().nullable().toJson(writer,
          customScalarAdapters, value.publicIdentity)
    }
  }

  object PublicIdentityAdapter : Adapter<Identity.PublicIdentity> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "handle")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Identity.PublicIdentity {
      var __typename: String? = null
      var handle: Identity.Handle? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Follows the same nesting rule as publicIdentity: a null stays null, and an object is
          // read by HandleAdapter.
          1 -> handle = HandleAdapter.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // __typename must be present or !! throws; handle is optional.
      return Identity.PublicIdentity(
        __typename = __typename!!,
        handle = handle
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Identity.PublicIdentity,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("handle")
      HandleAdapter.obj().nullable().toJson(writer, customScalarAdapters,
          value.handle)
    }
  }

  object HandleAdapter : Adapter<Identity.Handle> {
    private val RESPONSE_NAMES: List<String> = listOf("fullHandle")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Identity.Handle {
      var fullHandle: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // fullHandle may be JSON null or absent, and either way the Handle is built with null.
          0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Identity.Handle(
        fullHandle = fullHandle
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Identity.Handle,
    ) {
      writer.name("fullHandle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
    }
  }
}
