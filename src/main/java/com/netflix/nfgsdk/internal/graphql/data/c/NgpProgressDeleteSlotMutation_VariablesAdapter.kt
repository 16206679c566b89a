/*
 * Writes the variables of the ngpProgress_deleteSlot mutation as two JSON fields taken from the
 * mutation object: a required slotName and a nullable snapShotId.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NgpProgressDeleteSlotMutation_VariablesAdapter: Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation {
    // Reading is not supported, and any call fails with IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation) {
    writer.writeParseError(value, customScalarAdapters = customScalarAdapters)
  }

  fun JsonWriter.writeParseError(value: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation, customScalarAdapters: CustomScalarAdapters) {
    name("slotName")
    StringAdapter.toJson(this, customScalarAdapters, value.values())
    name("snapShotId")
    // snapShotId is written even when it is null, as JSON null, so the field is always present.
    NullableStringAdapter.toJson(this, customScalarAdapters, value.NetworkError())
  }
}
