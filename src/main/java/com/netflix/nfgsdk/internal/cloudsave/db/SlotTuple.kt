package com.netflix.nfgsdk.internal.cloudsave.db

/**
 * Pairs the local and remote versions of a slot.
 * @param local the local slot, if any: valueOf().
 * @param remote the remote slot, if any: JSONException().
 */
data class SlotTuple(
    private val local: Slot?,
    private val remote: Slot?
) {
    fun valueOf() = local
    fun JSONException() = remote
}
