package com.netflix.nfgsdk.internal.cloudsave.b

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.`Request$ResourceLocationType`
import com.netflix.nfgsdk.internal.cloudsave.db.NetworkError
import com.netflix.nfgsdk.internal.cloudsave.db.ParseError
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthFailureError(
    callerGuid: String, reqSlotId: String, userAgent: UserAgent, netflixSdk: `Request$ResourceLocationType`,
    databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.JSONException, private val resolution: CloudSaveResolution,
    private val cloudSaveCl: com.netflix.nfgsdk.internal.cloudsave.a.AuthFailureError,
    private val reqUuid : String = NoConnectionError.valueOf.valueOf())
    : valueOf(callerGuid, reqSlotId, userAgent, netflixSdk, databaseManager) {

    @JvmName("valueOf")
    suspend fun resolveConflict(): CloudSave.ResolveConflictResult {
        return withContext(Dispatchers.IO) {
            try {
                sam()
            } catch (e: Exception) {
                valueOf("nf_cloudsave_OperationResolveConflict", reqUuid, e)
            }
        } as CloudSave.ResolveConflictResult
    }

    @JvmName("values")
    suspend fun sam(): CloudSave.ResolveConflictResult {
        // KEEP_REMOTE never looks for a conflict slot. It reports OK with the remote slot's
        // description, or null if there is no remote slot.
        if (CloudSaveResolution.KEEP_REMOTE == resolution) {
            values().AuthFailureError(NetworkError(), AuthFailureError(), NetworkError.REMOTE.ordinal)
            val remoteSlot = values().values(NetworkError(), AuthFailureError(), NetworkError.REMOTE.ordinal)
            return resolvedResult(remoteSlot?.valueOf())
        }
        val slot = findConflictSlot()
        if (slot == null) {
            // no conflict to resolve, return
            return resolvedResult(null)
        }
        values(slot)
        // When this check is true, the slot is reported resolved and the steps below are skipped.
        when (NoConnectionError.valueOf.JSONException(valueOf().AuthFailureError().JSONException()))
        {
            true -> {
                return resolvedResult(slot.valueOf())
            }
            else -> {
            }
        }
        slot.NetworkError()?.let {
            val callbackResult = values("nf_cloudsave_OperationResolveConflict", slot)
            NoConnectionError.valueOf.AuthFailureError(NetworkError(), values())
            return callbackResult as CloudSave.ResolveConflictResult
        }

        // This is reached only when slot.NetworkError() is null. The result takes the delete's
        // status and error text, with no description.
        val deleteResult = com.netflix.nfgsdk.internal.cloudsave.b.JSONException(NetworkError(), AuthFailureError(),
            JSONException(), valueOf(), values(), cloudSaveCl).values() as CloudSave.DeleteSlotResult
        return createResult(deleteResult.status, AuthFailureError(), null, deleteResult.errorDescription)
    }

    override fun valueOf(status: CloudSaveStatus, slotId: String?, description: String?, error: ParseError?,
                         errorDescription: String?): CloudSave.CallbackResult {
        return createResult(status, slotId, description, errorDescription)
    }

    private suspend fun resolvedResult(description: String?)
            : CloudSave.ResolveConflictResult {
        val callbackResult = valueOf(CloudSaveStatus.OK, AuthFailureError(), description) as CloudSave.ResolveConflictResult
        NoConnectionError.valueOf.AuthFailureError(NetworkError(), values())
        return callbackResult
    }

    private fun createResult(status: CloudSaveStatus, slotId: String?, description: String?, errorDescription: String?)
            : CloudSave.ResolveConflictResult {
        // This local shadows the status parameter, so the mapped status is both passed to
        // cloudSaveCl and stored in the result.
        val status = NoConnectionError.valueOf.valueOf(status, slotId, NetworkError(),
            JSONException().currentProfileGuid)
        cloudSaveCl.values(resolution, slotId, description, status.name)
        return CloudSave.ResolveConflictResult().also {
            it.status = status
            it.errorDescription = errorDescription
        }
    }

    private suspend fun findConflictSlot(): Slot? {
        // The CONFLICT row wins and LOCAL is only the fallback. With neither, the result is null.
        var slot = values().let {
            it.values(NetworkError(), AuthFailureError(), NetworkError.CONFLICT.ordinal)
        } ?: values().values(NetworkError(), AuthFailureError(), NetworkError.LOCAL.ordinal)
        ?: return null

        // The rebuilt slot is always stored under the LOCAL ordinal, even when it was found under
        // CONFLICT, and it carries this request's reqUuid.
        return Slot(NetworkError(),
            AuthFailureError(),
            slot.NetworkError(),
            NetworkError.LOCAL.ordinal,
            null,
            reqUuid,
            null)
    }
}
