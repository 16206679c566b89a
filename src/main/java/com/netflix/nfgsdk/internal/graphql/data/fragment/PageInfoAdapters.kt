/*
 * Converts the PageInfo fragment between JSON and objects. read gathers the four paging fields, in
 * any order, from an object that is already open. write emits them in a fixed order into an object
 * the caller has opened.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class PageInfoAdapters {
object PageInfoAdapter: Adapter<PageInfo> {
  private val RESPONSE_NAMES =listOf("hasNextPage", "hasPreviousPage", "startCursor", "endCursor")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
    return read(reader, customScalarAdapters)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo) {
    write(writer, customScalarAdapters, value)
  }

  /**
   * hasNextPage and hasPreviousPage must both appear, or the !! throws NullPointerException;
   * startCursor and endCursor stay null when absent or null. For example,
   * {"hasNextPage":true,"hasPreviousPage":false} gives PageInfo(true, false, null, null).
   */
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
    var hasNextPage: Boolean? = null
    var hasPreviousPage: Boolean? = null
    var startCursor: String? = null
    var endCursor: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        2 -> startCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else ->  {
          return PageInfo(hasNextPage!!, hasPreviousPage!!, startCursor, endCursor)
        }
      }
    }
  }

  /**
   * Null cursors are written as explicit JSON nulls rather than left out, so the written object
   * always has all four names.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo) {
    writer.name("hasNextPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    writer.name("hasPreviousPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
    writer.name("startCursor")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.startCursor)
    writer.name("endCursor")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
  }
}
}
