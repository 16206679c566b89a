/*
 * Reads and writes the JSON of a save-slot result: an optional "ngpProgress_saveSlot" object whose
 * __typename picks one of three variants. The variants are a slot conflict carrying a current
 * snapshot, a save success carrying a slot with a client id and snapshot, or a validation error
 * carrying a description. Each nested object implements Apollo's Adapter, and parents delegate to
 * children through obj() and nullable() wrappers. Objects that carry a __typename are read in two
 * passes: first the typename, then a rewind and a second read by the variant or snapshot-fragment
 * adapters. This two-pass read is why those objects are wrapped with obj(true). toJson writes
 * variant and fragment fields into the same object as __typename, in a fixed order.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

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
import com.netflix.nfgsdk.internal.graphql.data.fragment.canSendEvent

/**
 * Every adapter below is a stateless singleton whose only state is a constant list of accepted
 * field names, so the adapters can be shared across calls.
 */
object dumpSession {

    /**
     * Root adapter: it reads the single "ngpProgress_saveSlot" field and hands the object to
     * JSONException.
     */
    object ParseError : Adapter<com.netflix.nfgsdk.internal.graphql.data.start.JSONException> {

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.start.JSONException {
            var _ngpProgress_saveSlot: com.netflix.nfgsdk.internal.graphql.data.start.AuthFailureError? = null
            // selectName returns the index of the next field within RESPONSE_NAMES, and any other
            // result ends the loop, so only the listed names are captured.
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the whole nested object so that JSONException's rewind
                    // calls can replay it. nullable() turns a JSON null into a Kotlin null.
                    0 -> _ngpProgress_saveSlot = JSONException.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // If the field is absent or null, the result still builds, with a null save slot.
            return com.netflix.nfgsdk.internal.graphql.data.start.JSONException(_ngpProgress_saveSlot)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.start.JSONException) {
            writer.name("ngpProgress_saveSlot")
            // nullable() writes JSON null when the save slot is null, so the key is always present
            // in the output.
            JSONException.obj(true).nullable().toJson(writer, customScalarAdapters, value.saveSlot)
        }

        private val RESPONSE_NAMES = listOf("ngpProgress_saveSlot")
    }

    /**
     * Picks the result variant: it reads __typename, then re-reads the same buffered object once
     * per possible variant.
     */
    object JSONException : Adapter<com.netflix.nfgsdk.internal.graphql.data.start.AuthFailureError> {

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.start.AuthFailureError {
            var __typename: String? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // An object without __typename fails here with IllegalStateException, because it
            // cannot be matched to any variant.
            checkNotNull(__typename) {
                "__typename was not found"
            }

            // Each inline fragment re-reads the object from the start when its type condition matches
            reader.rewind()
            // evaluate is true when __typename is in the listed type set. For example,
            // "NGPProgress_SaveSlotSuccess" makes only the second check true, so only saveSuccess
            // is filled and the other two stay null.
            val onNGPProgress_SlotConflictError = if (possibleTypes("NGPProgress_SlotConflictError").evaluate(customScalarAdapters.variables(), __typename)) {
                values.fromJson(reader, customScalarAdapters)
            } else null

            reader.rewind()
            val onNGPProgress_SaveSlotSuccess = if (possibleTypes("NGPProgress_SaveSlotSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
                NoConnectionError.fromJson(reader, customScalarAdapters)
            } else null

            reader.rewind()
            val onNGPProgress_ValidationError = if (possibleTypes("NGPProgress_ValidationError").evaluate(customScalarAdapters.variables(), __typename)) {
                Request.fromJson(reader, customScalarAdapters)
            } else null

            // Each condition names one distinct type, so at most one variant is non-null. An
            // unknown typename leaves all three null.
            return com.netflix.nfgsdk.internal.graphql.data.start.AuthFailureError(
                __typename = __typename,
                slotConflict = onNGPProgress_SlotConflictError,
                saveSuccess = onNGPProgress_SaveSlotSuccess,
                validationError = onNGPProgress_ValidationError
            )
        }

        /**
         * Variant adapters write their own field names without opening a new object. A validation
         * error with a description "x" therefore becomes {"__typename":…, "description":"x"}.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.start.AuthFailureError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            value.slotConflict?.let { values.toJson(writer, customScalarAdapters, it) }
            value.saveSuccess?.let { NoConnectionError.toJson(writer, customScalarAdapters, it) }
            value.validationError?.let { Request.toJson(writer, customScalarAdapters, it) }
        }

        private val RESPONSE_NAMES = listOf("__typename")
    }

    /**
     * Conflict variant: it holds the optional currentSnapshot object.
     */
    object values : Adapter<com.netflix.nfgsdk.internal.graphql.data.start.values> {

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.start.values {
            var currentSnapshot: com.netflix.nfgsdk.internal.graphql.data.start.NetworkError? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // This is buffered because NetworkError rewinds to run the snapshot fragment.
                    // A missing or null currentSnapshot yields null.
                    0 -> currentSnapshot = NetworkError.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            return com.netflix.nfgsdk.internal.graphql.data.start.values(
                currentSnapshot = currentSnapshot
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.start.values) {
            writer.name("currentSnapshot")
            NetworkError.obj(true).nullable().toJson(writer, customScalarAdapters, value.currentSnapshot)
        }

        private val RESPONSE_NAMES = listOf("currentSnapshot")
    }

    /**
     * Snapshot object: __typename plus the fields read by the canSendEvent.NetworkError fragment
     * from the same JSON object.
     */
    object NetworkError : Adapter<com.netflix.nfgsdk.internal.graphql.data.start.NetworkError> {

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.start.NetworkError {
            var __typename: String? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            checkNotNull(__typename) {
                "__typename was not found"
            }

            // The fragment reads the same object again from the start
            reader.rewind()
            // The fragment has no type condition, so it always runs and reads its fields from the
            // rewound object.
            val ngpProgressPopulatedSync = canSendEvent.NetworkError.fromJson(reader, customScalarAdapters)

            return com.netflix.nfgsdk.internal.graphql.data.start.NetworkError(
                __typename = __typename,
                ngpProgressPopulatedSync = ngpProgressPopulatedSync
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.start.NetworkError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment writes its fields straight after __typename, inside the same object.
            canSendEvent.NetworkError.toJson(writer, customScalarAdapters, value.ngpProgressPopulatedSync)
        }

        private val RESPONSE_NAMES = listOf("__typename")
    }

    /**
     * Success variant: it holds the required "slot" object.
     */
    object NoConnectionError : Adapter<com.netflix.nfgsdk.internal.graphql.data.start.valueOf> {

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.start.valueOf {
            var ngpProgressResourceLocationSet: com.netflix.nfgsdk.internal.graphql.data.start.ResourceLocationType? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Plain obj() without buffering is enough here, because valueOf never rewinds.
                    0 -> ngpProgressResourceLocationSet = valueOf.obj().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // A missing "slot" field fails with NullPointerException, since the result requires a
            // slot.
            return com.netflix.nfgsdk.internal.graphql.data.start.valueOf(
                ngpProgressResourceLocationSet = ngpProgressResourceLocationSet!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.start.valueOf) {
            writer.name("slot")
            valueOf.obj().toJson(writer, customScalarAdapters, value.ngpProgressResourceLocationSet)
        }

        private val RESPONSE_NAMES = listOf("slot")
    }

    /**
     * Slot object: the JSON key "slotClientId" fills the clientId property, and currentSnapshot is
     * read through AuthFailureError.
     */
    object valueOf : Adapter<com.netflix.nfgsdk.internal.graphql.data.start.ResourceLocationType> {

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.start.ResourceLocationType {
            var clientId: String? = null
            var currentSnapshot: com.netflix.nfgsdk.internal.graphql.data.start.NoConnectionError? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> clientId = StringAdapter.fromJson(reader, customScalarAdapters)
                    // This is buffered because AuthFailureError rewinds to replay the object for
                    // its fragment.
                    1 -> currentSnapshot = AuthFailureError.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // Both fields are required. If either key is absent, the !! throws
            // NullPointerException and the whole parse fails.
            return com.netflix.nfgsdk.internal.graphql.data.start.ResourceLocationType(
                clientId = clientId!!,
                currentSnapshot = currentSnapshot!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.start.ResourceLocationType) {
            // The key is written back as "slotClientId", matching what fromJson accepts, so a
            // written slot reads back the same.
            writer.name("slotClientId")
            StringAdapter.toJson(writer, customScalarAdapters, value.clientId)
            writer.name("currentSnapshot")
            AuthFailureError.obj(true).toJson(writer, customScalarAdapters, value.currentSnapshot)
        }

        private val RESPONSE_NAMES = listOf("slotClientId", "currentSnapshot")
    }

    /**
     * Same two-pass read as NetworkError, reusing the canSendEvent.NetworkError fragment, but it
     * builds the start.NoConnectionError type held by a slot.
     */
    object AuthFailureError : Adapter<com.netflix.nfgsdk.internal.graphql.data.start.NoConnectionError> {

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.start.NoConnectionError {
            var __typename: String? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // The slot's snapshot must name its type. Without __typename, parsing stops with
            // IllegalStateException.
            checkNotNull(__typename) {
                "__typename was not found"
            }

            // The fragment reads the same object again from the start
            reader.rewind()
            val ngpProgressPopulatedSync = canSendEvent.NetworkError.fromJson(reader, customScalarAdapters)

            return com.netflix.nfgsdk.internal.graphql.data.start.NoConnectionError(
                __typename = __typename,
                ngpProgressPopulatedSync = ngpProgressPopulatedSync
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.start.NoConnectionError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            canSendEvent.NetworkError.toJson(writer, customScalarAdapters, value.ngpProgressPopulatedSync)
        }

        private val RESPONSE_NAMES = listOf("__typename")
    }

    /**
     * Validation-error variant: it carries only an optional description.
     */
    object Request : Adapter<com.netflix.nfgsdk.internal.graphql.data.start.ServerError> {

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.start.ServerError {
            var description: String? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // NullableStringAdapter accepts JSON null. The description also stays null
                    // when the key is missing.
                    0 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            return com.netflix.nfgsdk.internal.graphql.data.start.ServerError(
                description = description
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.start.ServerError) {
            writer.name("description")
            // A null description is written as an explicit JSON null, not omitted.
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        }

        private val RESPONSE_NAMES = listOf("description")
    }

}
