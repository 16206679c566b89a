/*
 * Converts the JSON response of the slot-id query into nested NgpProgressGetSlotIdsQuery objects
 * and back. NetworkErrorAdapter reads the ngpProgress_slots array and passes each element to
 * AuthFailureErrorAdapter. That adapter reads slotClientId and hands currentSnapshot to
 * ValueOfAdapter, which reads its id. Each fromJson calls selectName against its names list in a
 * loop and stops at the first result that is not a listed index. It then builds its object with
 * !!, so a missing field throws NullPointerException. Each toJson writes its fields in a fixed
 * order, in the same shape fromJson reads.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressGetSlotIdsQuery

class NgpProgressGetSlotIdsQuery_ResponseAdapter {
    object NetworkErrorAdapter : Adapter<NgpProgressGetSlotIdsQuery.NetworkError> {
        private val names = listOf(
            "ngpProgress_slots"
        )
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressGetSlotIdsQuery.NetworkError {
            var ngpProgress_slots: List<NgpProgressGetSlotIdsQuery.values>? = null
            while(true) {
                when(reader.selectName(names)){
                    // obj() adds begin/end object handling for each element and list() reads the
                    // surrounding JSON array, so an empty array gives an empty list rather than
                    // null.
                    0 -> ngpProgress_slots = AuthFailureErrorAdapter.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return NgpProgressGetSlotIdsQuery.NetworkError(
                ngpProgress_slots!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressGetSlotIdsQuery.NetworkError) {
            writer.name("ngpProgress_slots")
            // Writes the list from values() under the same field name fromJson matches, so the
            // output can be read back by this adapter.
            AuthFailureErrorAdapter.obj().list().toJson(writer, customScalarAdapters, value.values())
        }
    }

    object AuthFailureErrorAdapter : Adapter<NgpProgressGetSlotIdsQuery.values> {
        private val names = listOf(
            "slotClientId",
            "currentSnapshot"
        )
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressGetSlotIdsQuery.values {
            var slotClientId: String? = null
            var currentSnapshot: NgpProgressGetSlotIdsQuery.valueOf? = null
            while(true) {
                // Indexes 0 and 1 follow the order of names, so the two fields may arrive in
                // either order because each is matched by name.
                when(reader.selectName(names)){
                    0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> currentSnapshot = ValueOfAdapter.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return NgpProgressGetSlotIdsQuery.values(
                slotClientId!!,
                currentSnapshot!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressGetSlotIdsQuery.values) {
            writer.name("slotClientId")
            StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
            writer.name("currentSnapshot")
            // currentSnapshot is written as a nested object through obj(), mirroring the nested
            // read in fromJson.
            ValueOfAdapter.obj().toJson(writer, customScalarAdapters, value.AuthFailureError())
        }
    }

    object ValueOfAdapter : Adapter<NgpProgressGetSlotIdsQuery.valueOf> {
        private val names = listOf(
            "id"
        )
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressGetSlotIdsQuery.valueOf {
            var id: String? = null
            while(true) {
                when(reader.selectName(names)){
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return NgpProgressGetSlotIdsQuery.valueOf(
                id!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressGetSlotIdsQuery.valueOf) {
            writer.name("id")
            // The id string comes from the NetworkError() accessor of valueOf.
            StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
        }
    }
}
