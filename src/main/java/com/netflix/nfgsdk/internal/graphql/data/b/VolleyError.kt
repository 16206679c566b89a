package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledIDType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

/**
 * The selections of the NgpProgressGetSlotIds query's root field, as its document states them.
 */
object VolleyError {
    fun valueOf(): List<CompiledSelection> = listOf(
        CompiledField.Builder("slotClientId", CompiledIDType.notNull()).build(),
        CompiledField.Builder("currentSnapshot", ProgressSnapshotType.type.notNull()).selections(
            listOf(CompiledField.Builder("id", CompiledIDType.notNull()).build())
        ).build()
    )
}
