/*
 * Writes the four variables of the save-slot mutation as the JSON fields slotName, snapShotId,
 * base64Data and crc; reading them back is not supported.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressSaveSlotMutation

object NgpProgressSaveSlotMutation_VariablesAdapter : Adapter<NgpProgressSaveSlotMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressSaveSlotMutation {
    // Variables only go out with the request, so any attempt to parse this type throws
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressSaveSlotMutation) {
    writer.name("slotName")
    StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
    writer.name("snapShotId")
    // snapShotId and crc use NullableStringAdapter, so a null value is written as JSON null, while
    // slotName and base64Data go through StringAdapter as non-null strings.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
    writer.name("base64Data")
    StringAdapter.toJson(writer, customScalarAdapters, value.values())
    writer.name("crc")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
  }
}
