/*
 * Converts Payload fragment data to and from JSON through a stateless Apollo adapter object:
 * fromJson pulls the two fields by name in whatever order they arrive, and toJson writes them back
 * in a fixed order.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class PayloadAdapters {

  object PayloadAdapter : Adapter<Payload> {
    private val NAMES = listOf("__typename", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Payload {
      var _typename: String? = null
      var _value: String? = null
      while (true) {
        // The returned index picks which variable to fill, and any result not in the list ends the
        // loop.
        when (reader.selectName(NAMES)) {
          0 ->_typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 ->_value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename throws a NullPointerException at the !!, while value may stay null.
      return Payload(
        __typename = _typename!!,
        value = _value
      )
    }

    /**
     * Writes only name/value pairs, so the caller must already have opened the enclosing JSON
     * object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Payload) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("value")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }
}
