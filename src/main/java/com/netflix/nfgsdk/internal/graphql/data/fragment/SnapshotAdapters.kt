/*
 * Reads and writes Snapshot fragment data as JSON with two stateless Apollo adapters.
 * SnapshotAdapter handles the top-level fields and hands the nested directDownload object to
 * DirectDownloadAdapter. That adapter is wrapped by obj(), so the nested braces are opened and
 * closed around it, and by nullable(), so a JSON null becomes a null property. Both adapters write
 * fields in a fixed order but accept them in any order.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class SnapshotAdapters {

  object SnapshotAdapter : Adapter<Snapshot> {
    private val NAMES = listOf("id", "createTimestamp", "directDownload")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Snapshot {
      var _id: String? = null
      var _createTimestamp: Any? = null
      var _directDownload: Snapshot.DirectDownload? = null
      while (true) {
        when (reader.selectName(NAMES)) {
          0 ->_id = StringAdapter.fromJson(reader, customScalarAdapters)
          // createTimestamp is kept as an untyped value, whatever JSON type it arrives as.
          1 ->_createTimestamp = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 ->_directDownload = DirectDownloadAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id and createTimestamp are required: either one missing, or createTimestamp sent as JSON
      // null, throws a NullPointerException here, while a missing directDownload just stays null.
      return Snapshot(
        id = _id!!,
        createTimestamp = _createTimestamp!!,
        directDownload = _directDownload
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Snapshot) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("createTimestamp")
      AnyAdapter.toJson(writer, customScalarAdapters, value.createTimestamp)

      writer.name("directDownload")
      DirectDownloadAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.directDownload)
    }
  }

  object DirectDownloadAdapter : Adapter<Snapshot.DirectDownload> {
    private val NAMES = listOf("base64Data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Snapshot.DirectDownload {
      var _base64Data: String? = null
      while (true) {
        when (reader.selectName(NAMES)) {
          0 ->_base64Data = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing base64Data throws a NullPointerException, so a nested object without it fails
      // the whole Snapshot read.
      return Snapshot.DirectDownload(
        base64Data = _base64Data!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Snapshot.DirectDownload) {
      writer.name("base64Data")
      StringAdapter.toJson(writer, customScalarAdapters, value.base64Data)
    }
  }
}
