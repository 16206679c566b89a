package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.b.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.send.NgpProgressSlot

/**
 * Reads a slot's current snapshot from the server. A slot the server does not have answers
 * ERROR_UNKNOWN_SLOT_ID with no content, so the caller drops its stored remote copy.
 */
internal class ReadSlotRequest(private val slotId: String, private val userAgent: UserAgent) {
    private val requestUuid = NoConnectionError.valueOf.valueOf()

    suspend fun AuthFailureError(): MutateSlotResponse = mutate(slotId, requestUuid) {
        val slot = userAgent.values().NetworkError(NgpProgressSlot(slotId)).dataAssertNoErrors.slot
        val found = slot?.slotSnapshot
        when {
            found != null -> snapshotResponse(CloudSaveStatus.OK, found.slotClientId, found.currentSnapshot.vppa, requestUuid)
            slot == null -> NoConnectionError.errorResponse(slotId, requestUuid, CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID, null, null)
            else -> NoConnectionError.errorResponse(slotId, requestUuid, statusOf(slot.__typename), null,
                slot.validationError?.description)
        }
    }
}
