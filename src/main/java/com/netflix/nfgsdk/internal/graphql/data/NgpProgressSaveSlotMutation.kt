package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressSaveSlotMutation_ResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressSaveSlotMutation_VariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.Mutation as MutationType
import com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot

/**
 * Mutation NgpProgressSaveSlot: saves base64 content in a cloud save slot over the snapshot the
 * client last saw, with the CRC of the content; the server answers the saved slot, a conflict with
 * its newer snapshot, or a validation error. Variables go through [NgpProgressSaveSlotMutation_VariablesAdapter], the
 * answer through [NgpProgressSaveSlotMutation_ResponseAdapter]'s adapters, whose names the data classes carry.
 */
class NgpProgressSaveSlotMutation(
    private val slotName: String,
    private val snapShotId: String?,
    private val base64Data: String,
    private val crc: String?
) : Mutation<NgpProgressSaveSlotMutation.values> {
    fun NetworkError() = slotName
    fun valueOf() = snapShotId
    fun values() = base64Data
    fun JSONException() = crc

    /** The answer: the outcome of ngpProgress_saveSlot. */
    data class values(val NetworkError: NgpProgressSaveSlotMutation.NetworkError?) : Mutation.Data

    /** The outcome: a conflict, a saved slot or a validation error, by its typename [values]. */
    data class NetworkError(
        val values: String,
        val NetworkError: ResourceLocationType?,
        val valueOf: NoConnectionError?,
        val AuthFailureError: ParseError?
    )

    /** A conflict: the server's current snapshot. */
    data class ResourceLocationType(val AuthFailureError: JSONException?)

    data class JSONException(val values: String, val JSONException: Snapshot)

    /** Saved: the slot. */
    data class NoConnectionError(val AuthFailureError: Request)

    /** The slot's id and its current snapshot. */
    data class Request(val JSONException: String, val NetworkError: valueOf)

    data class valueOf(val JSONException: String, val valueOf: Snapshot)

    /** A validation error's description. */
    data class ParseError(val values: String?)

    override fun id(): String = ""

    override fun name(): String = "NgpProgressSaveSlot"

    override fun document(): String =
        "mutation NgpProgressSaveSlot(\$slotName: ID!, \$snapShotId: ID, \$base64Data: String!, \$crc: String) { ngpProgress_saveSlot(data: { slotClientId: \$slotName currentSnapshotId: \$snapShotId base64Data: \$base64Data crc: \$crc } ) { __typename ... on NGPProgress_SlotConflictError { currentSnapshot { __typename ...snapshot } } ... on NGPProgress_SaveSlotSuccess { slot { slotClientId currentSnapshot { __typename ...snapshot } } } ... on NGPProgress_ValidationError { description } } }  fragment snapshot on NGPProgress_Snapshot { id createTimestamp directDownload { base64Data } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        NgpProgressSaveSlotMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<values> = NgpProgressSaveSlotMutation_ResponseAdapter.ValuesAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", MutationType.type).build()
}
