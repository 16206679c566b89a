package com.netflix.nfgsdk.internal.cloudsave.db

/**
 * Holds the data of a cloud save slot: its id, content and sync state for a profile.
 * The getters carry the names its callers and the generated SlotDao_Impl use.
 */
data class Slot(
    private val profileGuid: String,
    private val slotId: String,
    private val content: String?,
    private val state: Int,
    private val lastSnapshotId: String?,
    private val requestUuid: String?,
    private val remoteTimestamp: String?,
) {
    fun JSONException() = profileGuid
    fun values() = slotId
    fun NetworkError() = content
    fun AuthFailureError() = state
    fun valueOf() = lastSnapshotId
    fun ParseError() = requestUuid
    fun ServerError() = remoteTimestamp
}
