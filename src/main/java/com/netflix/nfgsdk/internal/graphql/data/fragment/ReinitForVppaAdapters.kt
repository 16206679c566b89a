/*
 * Maps the reinitForVppa type, made of an id, a createTimestamp of any JSON shape and an optional
 * nested object holding base64Data, to and from Apollo GraphQL JSON. ReinitForVppaAdapter handles
 * the outer object and hands the nested one to ReinitForVppaValueAdapter through obj().nullable().
 * On write, the values come from the accessors values(), JSONException() and AuthFailureError().
 * These fill the id, createTimestamp and directDownload keys in that order.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class ReinitForVppaAdapters {
  object ReinitForVppaAdapter : Adapter<reinitForVppa> {
    private val names: List<String> = listOf("id", "createTimestamp", "directDownload")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): reinitForVppa = read(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: reinitForVppa) = write(writer,
        adapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): reinitForVppa {
      var id: String? = null
      // AnyAdapter keeps createTimestamp as whatever untyped value the JSON holds, such as a
      // string, number, map or list.
      var createTimestamp: Any? = null
      var directDownload: reinitForVppa.valueOf? = null

      while (true) {
        when (reader.selectName(names)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> createTimestamp = AnyAdapter.fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null here into null without calling the nested adapter. obj()
          // opens and closes the nested object around ReinitForVppaValueAdapter's read.
          2 -> directDownload =
              ReinitForVppaValueAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id and createTimestamp are required and throw via !! when absent. directDownload stays
      // null whether its key is missing or holds null.
      return reinitForVppa(
          id!!,
          createTimestamp!!,
          directDownload
      )
    }

    fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: reinitForVppa
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.values())
      writer.name("createTimestamp")
      AnyAdapter.toJson(writer, customScalarAdapters, value.JSONException())
      writer.name("directDownload")
      ReinitForVppaValueAdapter.obj().nullable().toJson(writer, customScalarAdapters,
          value.AuthFailureError())
    }
  }

  object ReinitForVppaValueAdapter : Adapter<reinitForVppa.valueOf> {
    private val names: List<String> = listOf("base64Data")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): reinitForVppa.valueOf = read(reader,
        adapters)

    override fun toJson(
      writer: JsonWriter,
      adapters: CustomScalarAdapters,
      value: reinitForVppa.valueOf
    ) = write(writer, adapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): reinitForVppa.valueOf {
      var base64Data: String? = null

      while (true) {
        when (reader.selectName(names)) {
          0 -> base64Data = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Once the nested object is present, base64Data is required, and its absence throws here via
      // !!.
      return reinitForVppa.valueOf(
          base64Data!!
      )
    }

    fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: reinitForVppa.valueOf
    ) {
      writer.name("base64Data")
      // Only the base64Data key is written here, because the nested object's braces come from the
      // obj() wrapper used in ReinitForVppaAdapter.
      StringAdapter.toJson(writer, customScalarAdapters, value.values())
    }
  }
}
