package com.netflix.nfgsdk.internal.cloudsave.d

import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.b.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation as NgpProgressDeleteSlot

/**
 * Deletes a slot on the server; snapshotId is the snapshot the client last saw, so that a newer
 * snapshot comes back as a conflict.
 */
internal class DeleteSlotRequest(
    private val slotId: String,
    private val snapshotId: String?,
    private val requestUuid: String,
    private val userAgent: UserAgent,
) {
    suspend fun NetworkError(): MutateSlotResponse = mutate(slotId, requestUuid) {
        val outcome = userAgent.values().NetworkError(NgpProgressDeleteSlot(slotId, snapshotId))
            .dataAssertNoErrors.ngpProgress_deleteSlot
        val conflict = outcome?.onNGPProgress_SlotConflictError?.currentSnapshot?.snapshot
        when {
            outcome == null -> NoConnectionError.errorResponse(slotId, requestUuid, CloudSaveStatus.ERROR_UNKNOWN, null, null)
            outcome.onNGPProgress_DeleteSlotSuccess != null -> MutateSlotResponse(CloudSaveStatus.OK,
                slotId, outcome.onNGPProgress_DeleteSlotSuccess.lastSnapshotId, null, null, requestUuid, null)
            conflict != null -> MutateSlotResponse(CloudSaveStatus.SLOT_CONFLICT, slotId, conflict.id,
                conflict.directDownload?.base64Data, null, requestUuid, conflict.createTimestamp.toString())
            else -> NoConnectionError.errorResponse(slotId, requestUuid, statusOf(outcome.__typename), null,
                outcome.onNGPProgress_ValidationError?.description)
        }
    }
}

/** The status of an answer that is none of the success or conflict branches, by its GraphQL type. */
internal fun statusOf(typename: String) = when (typename) {
    "NGPProgress_ValidationError" -> CloudSaveStatus.ERROR_VALIDATION
    "NGPProgress_SlotNotFoundError" -> CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID
    "NGPProgress_SlotLimitExceededError" -> CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED
    "NGPProgress_SizeLimitExceededError" -> CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED
    "NGPProgress_SnapshotChecksumError" -> CloudSaveStatus.ERROR_INTERNAL
    else -> CloudSaveStatus.ERROR_UNKNOWN
}

/**
 * Runs a slot request. A failed connection answers ERROR_NETWORK, so the caller keeps the local
 * row as pending; an error answer of the server is ERROR_INTERNAL.
 */
internal suspend fun mutate(slotId: String, requestUuid: String, request: suspend () -> MutateSlotResponse) = try {
    request()
} catch (e: ApolloNetworkException) {
    NoConnectionError.errorResponse(slotId, requestUuid, CloudSaveStatus.ERROR_NETWORK, null, e.message)
} catch (e: ApolloException) {
    NoConnectionError.errorResponse(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL, null, e.message)
}
