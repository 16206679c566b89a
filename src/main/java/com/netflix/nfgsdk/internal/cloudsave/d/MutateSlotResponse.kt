package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus

/**
 * Result of one slot mutation; slotId and requestUuid are always present.
 * The getters carry the names its callers use.
 */
data class MutateSlotResponse(
    private val responseStatus: CloudSaveStatus,
    private val slotId: String,
    private val currentSnapshotId: String?,
    private val base64String: String?,
    private val errorDescription: String?,
    private val requestUuid: String,
    private val remoteTimestamp: String?,
) {
    fun valueOf() = responseStatus
    fun JSONException() = slotId
    fun AuthFailureError() = currentSnapshotId
    fun values() = base64String
    fun NetworkError() = errorDescription
    fun Request() = requestUuid
    fun ServerError() = remoteTimestamp
}
