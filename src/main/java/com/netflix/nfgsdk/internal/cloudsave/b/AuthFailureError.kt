/*
 * Resolves a cloud-save slot conflict for one caller and slot, either by taking the stored REMOTE
 * copy or by rebuilding the CONFLICT or LOCAL copy as a LOCAL slot. valueOf is the entry point: it
 * runs values on the IO dispatcher and turns any exception into a reported error. Every path ends
 * in createResult, which maps the status, logs it through cloudSaveCl together with the chosen
 * resolution, and builds the ResolveConflictResult. The cloudSaveCl instance is also passed on to
 * the delete handler when that path is taken.
 */
package com.netflix.nfgsdk.internal.cloudsave.b

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.NetflixSdkImpl
import com.netflix.nfgsdk.internal.cloudsave.db.SlotState
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * reqUuid defaults to a fresh value from NoConnectionError.valueOf.valueOf(); it is stamped into
 * the rebuilt slot and passed to reportError.
 */
class AuthFailureError(
    callerGuid: String, reqSlotId: String, userAgent: UserAgent, netflixSdk: NetflixSdkImpl,
    databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore, private val resolution: CloudSaveResolution,
    private val cloudSaveCl: com.netflix.nfgsdk.internal.cloudsave.a.AuthFailureError,
    private val reqUuid : String = NoConnectionError.valueOf.valueOf())
    : CloudSaveHandler(callerGuid, reqSlotId, userAgent, netflixSdk, databaseManager) {

    /**
     * Any exception goes to reportError, and its return value is cast to ResolveConflictResult,
     * just like the success path.
     */
    suspend fun valueOf(): CloudSave.ResolveConflictResult {
        return withContext(Dispatchers.IO) {
            try {
                values()
            } catch (e: Exception) {
                reportError("nf_cloudsave_OperationResolveConflict", reqUuid, e)
            }
        } as CloudSave.ResolveConflictResult
    }

    suspend fun values(): CloudSave.ResolveConflictResult {
        // The KEEP_REMOTE path skips the local lookup; the description comes from the stored
        // REMOTE slot, or is null if none is found.
        if (CloudSaveResolution.KEEP_REMOTE == resolution) {
            databaseManager.AuthFailureError(callerGuid, reqSlotId, SlotState.REMOTE.ordinal)
            val remoteSlot = databaseManager.values(callerGuid, reqSlotId, SlotState.REMOTE.ordinal)
            return resolvedResult(remoteSlot?.valueOf())
        }
        // With no CONFLICT or LOCAL slot there is nothing to resolve, yet the result is still OK.
        val slot = findConflictSlot()
        if (slot == null) {
            // no conflict to resolve, return
            return resolvedResult(null)
        }
        // The slot is saved before the branches below, so every later path runs after that save.
        saveSlot(slot)
        // When this check on the SDK's state is true, the result is OK with the slot's description
        // and no further processing.
        when (NoConnectionError.valueOf.JSONException(netflixSdk.AuthFailureError().JSONException()))
        {
            true -> {
                return resolvedResult(slot.valueOf())
            }
            else -> {
            }
        }
        // A non-null NetworkError() value sends the slot to processSlot; a null one falls through
        // to the delete handler.
        slot.NetworkError()?.let {
            val callbackResult = processSlot("nf_cloudsave_OperationResolveConflict", slot)
            NoConnectionError.valueOf.AuthFailureError(callerGuid, databaseManager)
            return callbackResult as CloudSave.ResolveConflictResult
        }

        // The delete handler's status and errorDescription become this call's result.
        val deleteResult = com.netflix.nfgsdk.internal.cloudsave.b.JSONException(callerGuid, reqSlotId,
            userAgent, netflixSdk, databaseManager, cloudSaveCl).values() as CloudSave.DeleteSlotResult
        return createResult(deleteResult.status, reqSlotId, null, deleteResult.errorDescription)
    }

    /**
     * The error tuple is dropped; only the status, slot ID and both descriptions reach the result.
     */
    override fun getResponse(status: CloudSaveStatus, slotId: String?, description: String?, error: SlotTuple?,
                         errorDescription: String?): CloudSave.CallbackResult {
        return createResult(status, slotId, description, errorDescription)
    }

    private suspend fun resolvedResult(description: String?)
            : CloudSave.ResolveConflictResult {
        val callbackResult = getResponse(CloudSaveStatus.OK, reqSlotId, description) as CloudSave.ResolveConflictResult
        NoConnectionError.valueOf.AuthFailureError(callerGuid, databaseManager)
        return callbackResult
    }

    private fun createResult(status: CloudSaveStatus, slotId: String?, description: String?, errorDescription: String?)
            : CloudSave.ResolveConflictResult {
        // The status is remapped using the slot, the caller and the current profile, and this
        // remapped status is both logged and returned.
        val status = NoConnectionError.valueOf.valueOf(status, slotId, callerGuid,
            userAgent.currentProfileGuid)
        cloudSaveCl.logClResolveResponse(resolution, slotId, description, status.name)
        return CloudSave.ResolveConflictResult().also {
            it.status = status
            it.errorDescription = errorDescription
        }
    }

    /**
     * For example, if no CONFLICT slot exists but a LOCAL one does, the result is a copy keeping
     * that slot's NetworkError() value, in the LOCAL state, with reqUuid.
     */
    private suspend fun findConflictSlot(): Slot? {
        var slot = databaseManager.let {
            it.values(callerGuid, reqSlotId, SlotState.CONFLICT.ordinal)
        } ?: databaseManager.values(callerGuid, reqSlotId, SlotState.LOCAL.ordinal)
        ?: return null

        return Slot(callerGuid,
            reqSlotId,
            slot.NetworkError(),
            SlotState.LOCAL.ordinal,
            null,
            reqUuid,
            null)
    }
}
