package com.netflix.nfgsdk.internal.graphql.data.send

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.ProgressSlotAdapters
import com.netflix.nfgsdk.internal.graphql.data.d.Query as QueryType

/**
 * Query for one cloud save slot: its current snapshot, or why it can't be read; the data classes
 * are the ones [ProgressSlotAdapters] reads and writes. A slot the server does not have is null.
 */
class NgpProgressSlot(val slotClientId: String) : Query<ProgressSlotWrapper> {
    override fun id(): String = ""

    override fun name(): String = "NgpProgressSlot"

    override fun document(): String =
        "query NgpProgressSlot(\$slotClientId: ID!) { ngpProgress_slot(slotClientId: \$slotClientId) { __typename ... on NGPProgress_Slot { slotClientId currentSnapshot { __typename ...snapshot } } ... on NGPProgress_ValidationError { description } } }  fragment snapshot on NGPProgress_Snapshot { id createTimestamp directDownload { base64Data } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("slotClientId")
        StringAdapter.toJson(writer, customScalarAdapters, slotClientId)
    }

    override fun adapter(): Adapter<ProgressSlotWrapper> = ProgressSlotAdapters.ProgressSlotWrapperAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.type).build()
}

/** The answer: the slot, or null when the server has none under that id. */
data class ProgressSlotWrapper(val slot: ProgressSlot?) : Query.Data

/** The slot's outcome: a slot with its snapshot, or a validation error. */
data class ProgressSlot(val __typename: String, val slotSnapshot: SlotSnapshot?, val validationError: ValidationError?)

data class SlotSnapshot(val slotClientId: String, val currentSnapshot: Snapshot)

data class Snapshot(val __typename: String, val vppa: com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot)

data class ValidationError(val description: String?)
