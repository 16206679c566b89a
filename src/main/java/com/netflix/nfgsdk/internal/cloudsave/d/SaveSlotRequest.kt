package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.b.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressSaveSlotMutation as NgpProgressSaveSlot
import com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot

/**
 * Saves a slot's base64 content on the server over the snapshot the client last saw, with the
 * CRC32 of the base64 text; a newer snapshot on the server comes back as a conflict.
 */
internal class SaveSlotRequest(
    private val slotId: String,
    private val snapshotId: String?,
    private val base64: String,
    private val requestUuid: String,
    private val userAgent: UserAgent,
) {
    suspend fun JSONException(): MutateSlotResponse = mutate(slotId, requestUuid) {
        val outcome = userAgent.values()
            .NetworkError(NgpProgressSaveSlot(slotId, snapshotId, base64, NoConnectionError.crc32(base64)))
            .dataAssertNoErrors.NetworkError
        val saved = outcome?.valueOf?.AuthFailureError
        val conflict = outcome?.NetworkError?.AuthFailureError?.JSONException
        when {
            outcome == null -> NoConnectionError.errorResponse(slotId, requestUuid, CloudSaveStatus.ERROR_UNKNOWN, null, null)
            saved != null -> snapshotResponse(CloudSaveStatus.OK, saved.JSONException, saved.NetworkError.valueOf, requestUuid)
            conflict != null -> snapshotResponse(CloudSaveStatus.SLOT_CONFLICT, slotId, conflict, requestUuid)
            else -> NoConnectionError.errorResponse(slotId, requestUuid, statusOf(outcome.values), null,
                outcome.AuthFailureError?.values)
        }
    }
}

/** A slot's snapshot as the server gave it: its id, content and creation time. */
internal fun snapshotResponse(status: CloudSaveStatus, slotId: String, snapshot: Snapshot, requestUuid: String) =
    MutateSlotResponse(status, slotId, snapshot.id, snapshot.directDownload?.base64Data, null, requestUuid,
        snapshot.createTimestamp.toString())
