/*
 * Describes the delete-slot mutation's result as a union keyed on __typename. A conflict branch
 * carries the current snapshot, a success branch carries the slot and snapshot ids, and a
 * validation branch carries a description.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledIDType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

/**
 * The selections of the NgpProgressDeleteSlot mutation's root field, as its document states them.
 */
object NgpProgressDeleteSlotSelections {
    /**
     * Each fragment names a single possible type, so at most one branch matches a given
     * __typename. notNull marks slotClientId and lastSnapshotId as required, while currentSnapshot
     * and description may be null.
     */
    fun values(): List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("NGPProgress_SlotConflictError", listOf("NGPProgress_SlotConflictError")).selections(
            listOf(CompiledField.Builder("currentSnapshot", ProgressSnapshotType.type).build())
        ).build(),
        CompiledFragment.Builder("NGPProgress_DeleteSlotSuccess", listOf("NGPProgress_DeleteSlotSuccess")).selections(
            listOf(
                CompiledField.Builder("slotClientId", CompiledIDType.notNull()).build(),
                CompiledField.Builder("lastSnapshotId", CompiledIDType.notNull()).build()
            )
        ).build(),
        CompiledFragment.Builder("NGPProgress_ValidationError", listOf("NGPProgress_ValidationError")).selections(
            listOf(CompiledField.Builder("description", CompiledStringType).build())
        ).build()
    )
}
