/*
 * Deletes one cloud save slot, picked by callerGuid and reqSlotId, and returns a
 * CloudSave.DeleteSlotResult. valueOf is the entry point: on the IO dispatcher it first calls
 * syncPendingOperations, then values. values either finishes locally or sends a DeleteSlotRequest.
 * handleSlot then updates databaseManager according to the response status. Every outcome,
 * including exceptions, goes through createResult, which logs a deleteSlot write response via
 * cloudSaveCl before building the result.
 */
package com.netflix.nfgsdk.internal.cloudsave.b

import android.content.Context
import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.NetflixSdkImpl
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Operation to delete cloud save slot
 */
internal class JSONException(
    private val callerGuid: String,
    private val reqSlotId: String,
    private val userAgent: UserAgent,
    private val netflixSdk: NetflixSdkImpl,
    private val databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore,
    private val cloudSaveCl: com.netflix.nfgsdk.internal.cloudsave.a.AuthFailureError,
    private val reqUuid: String = NoConnectionError.valueOf.valueOf()
) {

    /**
     * syncPendingOperations runs outside the try, so an exception it throws leaves this method as
     * is. Any Exception from values(), including a null slot.ParseError() hitting the
     * !!, becomes a result through handleException.
     */
    suspend fun valueOf(): CloudSave.DeleteSlotResult {
        // Switching to Dispatchers.IO keeps the store and network calls off the caller's
        // dispatcher; the caller suspends until a result is ready.
        return withContext(Dispatchers.IO) {
            syncPendingOperations()
            try {
                values()
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    suspend fun values(): CloudSave.DeleteSlotResult {
        val libContext: Context = netflixSdk.AuthFailureError().JSONException()
        // When this check on libContext returns true, no request is sent: the store entry is
        // touched locally and OK is returned. The result is built, and so logged, before the
        // follow-up AuthFailureError call.
        if (NoConnectionError.valueOf.JSONException(libContext)) {
            databaseManager.NetworkError(callerGuid, reqSlotId)
            val result = createResult(CloudSaveStatus.OK, reqSlotId, null, null)
            NoConnectionError.valueOf.AuthFailureError(callerGuid, databaseManager)
            return result
        }
        // The REMOTE ordinal is passed in this lookup, and the returned data goes both into the
        // new Slot and into the request.
        val localData = databaseManager.NetworkError(
            callerGuid,
            reqSlotId,
            com.netflix.nfgsdk.internal.cloudsave.db.SlotState.REMOTE.ordinal
        )
        // The new slot is marked LOCAL and tagged with reqUuid, which by default is generated
        // fresh for each operation instance.
        val slot = Slot(
            callerGuid,
            reqSlotId,
            null,
            com.netflix.nfgsdk.internal.cloudsave.db.SlotState.LOCAL.ordinal,
            localData,
            reqUuid,
            null
        )
        // This must run before the request, so that the store already holds the replacement slot
        // when the response is reconciled in handleSlot.
        replaceLocalSlot(slot)

        val response = com.netflix.nfgsdk.internal.cloudsave.d.DeleteSlotRequest(
            reqSlotId,
            localData,
            slot.ParseError()!!,
            userAgent
        ).NetworkError()

        return handleSlot(slot, response)
    }

    private suspend fun handleSlot(
        slot: Slot,
        response: com.netflix.nfgsdk.internal.cloudsave.d.MutateSlotResponse
    ): CloudSave.DeleteSlotResult {
        val storedSlot = databaseManager.valueOf(callerGuid, response.JSONException(), response.Request())
        // A null stored slot returns ERROR_NETWORK straight away, with no store cleanup and no
        // AuthFailureError follow-up at the end.
        if (storedSlot == null) {
            return createResult(CloudSaveStatus.ERROR_NETWORK, response.JSONException(), null, null)
        }
        // When this check on the status passes, that status is returned unchanged, which also
        // skips the follow-up call below the when.
        if (NoConnectionError.valueOf.values(response.valueOf())) {
            return createResult(response.valueOf(), response.JSONException(), null, null)
        }
        // Every branch first calls databaseManager.JSONException with response.Request(); the
        // branches differ only in extra store calls and in the id and description passed on.
        val result = when (response.valueOf()) {
            CloudSaveStatus.OK -> {
                databaseManager.JSONException(callerGuid, reqSlotId, response.Request())
                createResult(CloudSaveStatus.OK, response.JSONException(), null, null)
            }
            CloudSaveStatus.SLOT_CONFLICT -> {
                databaseManager.JSONException(callerGuid, reqSlotId, response.Request())
                // A conflict stores two entries, one built from the local slot and one from the
                // response. It then reads back a conflict tuple, so createResult(SLOT_CONFLICT,
                // reqSlotId, conflict, null) fills conflictResolution.
                databaseManager.AuthFailureError(NoConnectionError.valueOf.values(callerGuid, slot))
                databaseManager.AuthFailureError(NoConnectionError.valueOf.NetworkError(callerGuid, response))
                val conflict = NoConnectionError.valueOf.NetworkError(callerGuid, reqSlotId, databaseManager)
                createResult(response.valueOf(), reqSlotId, conflict, null)
            }
            // Only this branch also calls JSONException with the REMOTE ordinal, and only it
            // passes response.NetworkError() on as errorDescription.
            CloudSaveStatus.ERROR_VALIDATION, CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID -> {
                databaseManager.JSONException(callerGuid, reqSlotId, response.Request())
                databaseManager.JSONException(
                    callerGuid,
                    reqSlotId,
                    com.netflix.nfgsdk.internal.cloudsave.db.SlotState.REMOTE.ordinal
                )
                createResult(response.valueOf(), response.JSONException(), null, response.NetworkError())
            }
            CloudSaveStatus.ERROR_INTERNAL -> {
                databaseManager.JSONException(callerGuid, reqSlotId, response.Request())
                createResult(response.valueOf(), reqSlotId, null, null)
            }
            else -> {
                databaseManager.JSONException(callerGuid, reqSlotId, response.Request())
                createResult(response.valueOf(), reqSlotId, null, null)
            }
        }
        // Reached by every when branch, but not by the two early returns above.
        NoConnectionError.valueOf.AuthFailureError(callerGuid, databaseManager)
        return result
    }

    private suspend fun replaceLocalSlot(slot: Slot) {
        // The removal by id runs before the insert of the new slot.
        databaseManager.NetworkError(callerGuid, reqSlotId)
        databaseManager.NetworkError(slot)
    }

    private fun createResult(
        status: CloudSaveStatus,
        s: String,
        e: SlotTuple?,
        errorDescription: String?
    ): CloudSave.DeleteSlotResult {
        // The status actually reported comes from this call, not from status, so the result may
        // carry a different code than the one passed in.
        val statusCode = NoConnectionError.valueOf.valueOf(status, s, callerGuid, userAgent.getCurrentProfileGuid())
        val cl = cloudSaveCl
        // Logs every result, including errors; the conflict field is null whenever e is null.
        cl.logClWriteResponse(
            CloudSaveWriteType.deleteSlot, reqSlotId, e?.JSONException()?.valueOf(),
            statusCode.name
        )

        // Without a conflict tuple, conflictResolution is left unset.
        if (e == null) {
            return CloudSave.DeleteSlotResult().apply {
                this.status = statusCode
                this.errorDescription = errorDescription
            }
        }

        NoConnectionError.valueOf.JSONException(
            "nf_cloudsave_OperationDeleteSlot",
            statusCode, e
        )

        return CloudSave.DeleteSlotResult().apply {
            this.status = statusCode
            this.errorDescription = errorDescription
            this.conflictResolution = NoConnectionError.valueOf.JSONException(e)
        }
    }

    /**
     * This is the same call that follows a completed delete, here made before any work starts.
     */
    private suspend fun syncPendingOperations() {
        NoConnectionError.valueOf.AuthFailureError(callerGuid, databaseManager)
    }

    private fun handleException(e: Exception): CloudSave.DeleteSlotResult {
        // The status is derived from the exception itself. The result uses reqSlotId and no
        // conflict tuple, yet it is still logged through createResult.
        val statusCode = NoConnectionError.valueOf.JSONException(e as Throwable)
        NoConnectionError.valueOf.JSONException(e.message, statusCode, e)
        return createResult(statusCode, reqSlotId, null, null)
    }

    companion object
}
