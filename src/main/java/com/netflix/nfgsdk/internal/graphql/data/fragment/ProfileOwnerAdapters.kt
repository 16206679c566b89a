/*
 * Adapts the JSONException type, an owner GUID plus a list of profiles, to and from Apollo GraphQL
 * JSON. ProfileOwnerAdapter reads and writes the outer object and passes each list element to
 * ProfileOwnerMemberAdapter through obj(true).list(). The member adapter reads __typename first.
 * It then rewinds the element and reads the whole object again with TimeoutError.UserProfile, so
 * reading depends on each element being buffered first.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

class ProfileOwnerAdapters {
  object ProfileOwnerAdapter : Adapter<JSONException> {
    private val names: List<String> = listOf("ownerGuid", "profiles")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): JSONException = read(reader, adapters)

    override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      value: JSONException
    ) = write(writer, adapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException {
      var ownerGuid: String? = null
      var profiles: List<JSONException.Profile>? = null

      while (true) {
        when (reader.selectName(names)) {
          0 -> ownerGuid = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each list element, and the rewind in ProfileOwnerMemberAdapter.read
          // relies on that buffering.
          1 -> profiles =
              ProfileOwnerMemberAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required, and an absent ownerGuid or profiles key throws here via !!.
      return JSONException(
          ownerGuid!!,
          profiles!!
      )
    }

    fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: JSONException
    ) {
      writer.name("ownerGuid")
      StringAdapter.toJson(writer, customScalarAdapters, value.ownerGuid)
      writer.name("profiles")
      // obj wraps each profile in its own JSON object, inside which ProfileOwnerMemberAdapter
      // writes the fields.
      ProfileOwnerMemberAdapter.obj(true).list().toJson(writer, customScalarAdapters,
          value.profiles)
    }
  }

  object ProfileOwnerMemberAdapter : Adapter<JSONException.Profile> {
    private val names: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): JSONException.Profile =
        read(reader, adapters)

    override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      value: JSONException.Profile
    ) = write(writer, adapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException.Profile {
      var typename: String? = null

      while (true) {
        when (reader.selectName(names)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Unlike the !! checks elsewhere, a missing __typename fails with an IllegalStateException
      // that carries this message.
      check(typename != null) {
        "__typename was not found"
      }

      // Read the same object again with the fragment's own adapter.
      reader.rewind()
      // The fragment result becomes the profile's second field, which write later reads back as
      // profileFields.
      val sender = TimeoutError.UserProfile.read(reader, customScalarAdapters)
      return JSONException.Profile(
        typename,
        sender
      )
    }

    fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: JSONException.Profile
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No new object is opened here, so whatever TimeoutError.UserProfile.write emits goes into
      // the same object as __typename.
      TimeoutError.UserProfile.write(writer, customScalarAdapters, value.profileFields)
    }
  }
}
