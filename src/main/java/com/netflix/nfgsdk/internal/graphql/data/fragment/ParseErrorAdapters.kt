/*
 * Converts LocalizedStringFields to and from Apollo GraphQL JSON. read walks the object's keys
 * with selectName and fills two locals, while write emits the same two keys in a fixed order.
 * fromJson and toJson just forward to read and write, so both entry points share one code path.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class ParseErrorAdapters {
  object ParseErrorAdapter : Adapter<LocalizedStringFields> {
    /**
     * The order of this list matters, because selectName returns a key's index in it: 0 means
     * __typename and 1 means value in read.
     */
    private val names: List<String> = listOf("__typename", "value")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): LocalizedStringFields = read(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: LocalizedStringFields) = write(writer,
        adapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalizedStringFields {
      var typename: String? = null
      var value: String? = null

      // The loop runs until selectName returns a result outside the listed indices. A key repeated
      // in the input overwrites the earlier value.
      while (true) {
        when (reader.selectName(names)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing __typename throws on !!, but a missing or null value is kept as null.
      return LocalizedStringFields(
          typename!!,
          value
      )
    }

    fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LocalizedStringFields
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("value")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }
}
