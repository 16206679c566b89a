package com.netflix.nfgsdk.internal.cloudsave.db

/**
 * Pairs the local and remote versions of a slot.
 * @param local the local slot, if any.
 * @param remote the remote slot, if any.
 */
data class SlotTuple(
    val local: Slot?,
    val remote: Slot?
)
