/*
 * Stores a caller's slot data and returns a CloudSave.SaveSlotResult, working on the IO
 * dispatcher. NetworkError checks that the slot has data bytes, builds a Slot tagged with reqUuid
 * and passes it to saveSlot. It then either answers OK directly or hands the slot to processSlot,
 * depending on a check against a value from netflixSdk. saveResult is where every result here is
 * built: it maps the status, logs a saveSlot write response and attaches conflict resolution when
 * a SlotConflict is present.
 */
package com.netflix.nfgsdk.internal.cloudsave.b

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.NetflixSdkImpl as NetflixSdk
import com.netflix.nfgsdk.internal.cloudsave.a.AuthFailureError as CloudSaveClient
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore as DatabaseManager
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple as SlotConflict
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * reqUuid defaults to a value from NoConnectionError.valueOf, so callers may omit it. The same id
 * tags the built Slot and is passed to reportError on failure.
 */
class OperationSaveSlot(
    callerGuid: String,
    reqSlotId: String,
    userAgent: UserAgent,
    netflixSdk: NetflixSdk,
    databaseManager: DatabaseManager,
    private val slotInfo: SlotInfo,
    private val cloudSaveCl: CloudSaveClient,
    private val reqUuid: String = NoConnectionError.valueOf.valueOf()
) : CloudSaveHandler(
    callerGuid,
    reqSlotId,
    userAgent,
    netflixSdk,
    databaseManager
) {
    private companion object {}
    suspend fun NetworkError(): CloudSave.SaveSlotResult = withContext(Dispatchers.IO) {
        try {
            // A null data array ends the call before a Slot is built, so nothing reaches saveSlot
            // or processSlot; this early result is still logged through saveResult.
            if (slotInfo.dataBytes == null) {
                return@withContext saveResult(
                    CloudSaveStatus.ERROR_VALIDATION,
                    reqSlotId,
                    null,
                    null,
                    "data bytes empty"
                )
            }

            // The slot is saved before the branch, so it is stored whichever path follows.
            val slot: Slot = buildSlot(slotInfo, reqUuid)
            saveSlot(slot)

            val cloudSaveHelper = NoConnectionError.valueOf
            // Both branches return a result built before the sync report (AuthFailureError) runs, and it runs whichever
            // branch is taken.
            if (cloudSaveHelper.JSONException(netflixSdk.AuthFailureError().JSONException())) {
                // getResponse delegates to saveResult, which always returns a SaveSlotResult, so
                // this cast holds.
                val result = getResponse(CloudSaveStatus.OK, reqSlotId, null) as CloudSave.SaveSlotResult
                cloudSaveHelper.AuthFailureError(callerGuid, databaseManager)
                result
            } else {
                // processSlot receives the same Slot instance that was just saved.
                val result = processSlot("nf_cloudsave_OperationSaveSlot", slot)
                cloudSaveHelper.AuthFailureError(callerGuid, databaseManager)
                result as CloudSave.SaveSlotResult
            }
        } catch (e: Exception) {
            // Any Exception thrown after validation, including one from the sync report after a result was
            // built, is reported through sendError instead.
            reportError("nf_cloudsave_OperationSaveSlot", reqUuid, e) as CloudSave.SaveSlotResult
        }
    }


    /**
     * Routes the base class's result building into saveResult, so results made through getResponse
     * are SaveSlotResult instances.
     */
    override fun getResponse(
        status: CloudSaveStatus,
        slotId: String?,
        requestId: String?,
        slotConflict: SlotConflict?,
        errorDescription: String?
    ): CloudSave.CallbackResult =
        saveResult(status, slotId, requestId, slotConflict, errorDescription)

    fun saveResult(
        status: CloudSaveStatus,
        slotId: String?,
        requestId: String?,
        slotConflict: SlotConflict?,
        errorDescription: String?
    ): CloudSave.SaveSlotResult {
        // The mapped resultStatus, not the raw status, goes into both the log entry and the
        // returned result. It is derived from the status, the slot id, the caller guid and the
        // current profile guid.
        val resultStatus = NoConnectionError.valueOf.valueOf(
            status, slotId, this.callerGuid, this.userAgent.currentProfileGuid
        )
        cloudSaveCl.logClWriteResponse(
            CloudSaveWriteType.saveSlot,
            this.reqSlotId,
            requestId,
            resultStatus.name
        )

        // Without a conflict, the result carries only status and description, and
        // conflictResolution stays unset.
        if (slotConflict == null) {
            return CloudSave.SaveSlotResult().also {
                it.status = resultStatus
                it.errorDescription = errorDescription
            }
        }

        // With a conflict, the tag, status and conflict are passed on first. The result's
        // conflictResolution is then derived from the same SlotConflict.
        NoConnectionError.valueOf.JSONException("nf_cloudsave_OperationSaveSlot", resultStatus, slotConflict)

        return CloudSave.SaveSlotResult().also {
            it.status = resultStatus
            it.errorDescription = errorDescription
            it.conflictResolution = NoConnectionError.valueOf.JSONException(slotConflict)
        }
    }


}
