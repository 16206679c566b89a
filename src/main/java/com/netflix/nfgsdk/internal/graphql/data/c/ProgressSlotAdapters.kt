/*
 * Converts a progress-slot GraphQL response between JSON and its Kotlin model types with Apollo
 * adapters. Reading starts at ProgressSlotWrapperAdapter, which hands the nested object to
 * ProgressSlotAdapter. That adapter reads __typename, rewinds, and lets SlotSnapshotAdapter or
 * ValidationErrorAdapter read the same object again, depending on the type name.
 * SlotSnapshotAdapter hands currentSnapshot to SnapshotAdapter, which reads __typename and passes
 * the whole object to SnapshotAdapters.SnapshotAdapter. Rewinding works only because each
 * polymorphic object is read through obj(true), which buffers it first; writing follows the same
 * chain, emitting __typename before the fields of whichever branch is present.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.fragment.SnapshotAdapters
import com.netflix.nfgsdk.internal.graphql.data.send.ProgressSlot
import com.netflix.nfgsdk.internal.graphql.data.send.ProgressSlotWrapper
import com.netflix.nfgsdk.internal.graphql.data.send.Snapshot
import com.netflix.nfgsdk.internal.graphql.data.send.SlotSnapshot
import com.netflix.nfgsdk.internal.graphql.data.send.ValidationError

class ProgressSlotAdapters {
    public object ProgressSlotWrapperAdapter : Adapter<ProgressSlotWrapper> {
        private val RESPONSE_NAMES: List<String> = listOf("ngpProgress_slot")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            ProgressSlotWrapper = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: ProgressSlotWrapper
        ): Unit = write(writer, customScalarAdapters, value)

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            ProgressSlotWrapper {
            var slot: ProgressSlot? = null
            while (true) {
                // selectName returns the position of the matching name in RESPONSE_NAMES, and any
                // other result, such as -1 at the end of the object, leaves the loop.
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the nested object so that ProgressSlotAdapter can rewind
                    // over it, and nullable() turns a JSON null into a null slot instead of
                    // failing.
                    0 -> slot = ProgressSlotAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // If ngpProgress_slot never appears, slot stays null and the wrapper is still built.
            return ProgressSlotWrapper(
                slot = slot
            )
        }

        public fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: ProgressSlotWrapper
        ) {
            writer.name("ngpProgress_slot")
            // The key is written even when slot is null, because nullable() writes a JSON null for
            // it.
            ProgressSlotAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.slot)
        }
    }

    public object ProgressSlotAdapter : Adapter<ProgressSlot> {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            ProgressSlot = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: ProgressSlot
        ): Unit = write(writer, customScalarAdapters, value)

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgressSlot
            {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Without __typename there is no way to choose a branch, so reading fails here instead
            // of returning a slot with both branches null.
            if (__typename == null) {
                throw IllegalStateException("__typename was not found")
            }
            // The loop above has moved past __typename. Rewinding returns to the start of the
            // buffered object so that the branch adapter sees every field.
            reader.rewind()
            // With __typename "NGPProgress_Slot", this branch reads slotClientId and
            // currentSnapshot while validationError stays null. "NGPProgress_ValidationError"
            // gives the reverse, and any other name leaves both branches null.
            val slotSnapshot = reader.takeIf {
                possibleTypes("NGPProgress_Slot").evaluate(
                    customScalarAdapters.variables(),
                    __typename
                )
            }?.let {
                SlotSnapshotAdapter.read(reader, customScalarAdapters)
            }

            // Rewound again because the snapshot branch, when it was taken, has already consumed
            // fields.
            reader.rewind()
            val validationError = reader.takeIf {
                    possibleTypes("NGPProgress_ValidationError").evaluate(
                            customScalarAdapters.variables(),
                            __typename
                    )
            }?.let {
                ValidationErrorAdapter.read(reader, customScalarAdapters)
            }

            return ProgressSlot(
                __typename = __typename,
                slotSnapshot = slotSnapshot,
                validationError = validationError
            )
        }

        public fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: ProgressSlot
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            // Branch fields go into the same object as __typename, under no key of their own,
            // which matches read taking them from one flat object.
            value.slotSnapshot?.let {
                SlotSnapshotAdapter.write(writer, customScalarAdapters, it)
            }

            value.validationError?.let {
                ValidationErrorAdapter.write(writer, customScalarAdapters, it)
            }
        }
    }

    public object SlotSnapshotAdapter : Adapter<SlotSnapshot> {
        private val RESPONSE_NAMES: List<String> = listOf("slotClientId", "currentSnapshot")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SlotSnapshot = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: SlotSnapshot
        ): Unit = write(writer, customScalarAdapters, value)

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SlotSnapshot {
            var slotClientId: String? = null
            var currentSnapshot: Snapshot? = null

            // Fields may arrive in any order, and each match stores its value until an unmatched
            // result ends the loop.
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
                    // currentSnapshot is buffered with obj(true) because SnapshotAdapter rewinds
                    // inside it.
                    1 -> currentSnapshot = SnapshotAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // Both fields are required, so if either never appeared, !! throws
            // NullPointerException.
            return SlotSnapshot(
                slotClientId = slotClientId!!,
                currentSnapshot = currentSnapshot!!
            )
        }

        public fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: SlotSnapshot
        ) {
            writer.name("slotClientId")
            StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)

            writer.name("currentSnapshot")
            // obj(true) wraps the snapshot in its own JSON object under the currentSnapshot key.
            SnapshotAdapter.obj(true).toJson(writer, customScalarAdapters, value.currentSnapshot)
        }
    }

    public object SnapshotAdapter : Adapter<Snapshot> {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            Snapshot = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: Snapshot
        ): Unit = write(writer, customScalarAdapters, value)

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Snapshot {
            var __typename: String? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // As in ProgressSlotAdapter, a snapshot object without __typename is rejected before
            // any fragment is read.
            if (__typename == null) {
                throw IllegalStateException("__typename was not found")
            }
            // After rewinding, the entire object, __typename included, goes to the fragment
            // adapter that produces vppa.
            reader.rewind()

            val vppa = SnapshotAdapters.SnapshotAdapter.fromJson(reader, customScalarAdapters)

            return Snapshot(
                __typename = __typename,
                vppa = vppa
            )
        }

        public fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: Snapshot
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            // Whatever the fragment adapter emits follows __typename inside the object opened by
            // obj(true) in SlotSnapshotAdapter.
            SnapshotAdapters.SnapshotAdapter.toJson(writer, customScalarAdapters, value.vppa)
        }
    }

    public object ValidationErrorAdapter : Adapter<ValidationError> {
        private val RESPONSE_NAMES: List<String> = listOf("description")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            ValidationError = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: ValidationError
        ): Unit = write(writer, customScalarAdapters, value)

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValidationError
        {
            var description: String? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // A JSON null for description is accepted, and a missing key leaves it null as
                    // well, so neither case fails.
                    0 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return ValidationError(
                description = description
            )
        }

        public fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: ValidationError
        ) {
            writer.name("description")
            // The key is written even when description is null, so the output always carries the
            // field.
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        }
    }
}
