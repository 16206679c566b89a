/*
 * Reads one cloud save slot for the calling profile on the IO dispatcher and returns it as a
 * CloudSave.ReadSlotResult. valueOf runs prepareSlot first. A check on netflixSdk then picks a
 * branch: one pushes any LOCAL row through syncRemote and reads the slot remotely, the other
 * answers from stored rows alone. Every path ends in buildResultAndLog, which logs the outcome and
 * shapes either a conflict result or a plain slot result from a two-part SlotTuple read from
 * databaseManager.
 */
package com.netflix.nfgsdk.internal.cloudsave.b

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.NetflixSdkImpl as ResourceLocationType
import com.netflix.nfgsdk.internal.cloudsave.a.AuthFailureError as CloudSaveCl
import com.netflix.nfgsdk.internal.cloudsave.d.ReadSlotRequest as RemoteSlotReader
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore
import com.netflix.nfgsdk.internal.cloudsave.db.SlotState
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles reading cloud save slot data.
 *
 * Reads slot data from local database or remote server based on connectivity,
 * performs conflict detection by comparing local and remote data, and logs
 * operation results to cloud logging.
 */
class SlotReader(
    private val callerGuid: String,
    private val reqSlotId: String,
    private val userAgent: UserAgent,
    private val netflixSdk: ResourceLocationType,
    private val databaseManager: CloudSaveStore,
    private val cloudSaveCl: CloudSaveCl
) {

    suspend fun valueOf(): CloudSave.ReadSlotResult = withContext(Dispatchers.IO) {
        prepareSlot()

        // When this check is false, the remote branch runs. Otherwise the result starts from OK
        // and comes only from stored rows, and createResult can still turn it into SLOT_CONFLICT
        // or ERROR_UNKNOWN_SLOT_ID.
        val slotData = if (!NoConnectionError.JSONException(netflixSdk.AuthFailureError().JSONException())) {
            try {
                // Only whether a LOCAL-state row exists for this caller and slot matters here; its
                // contents are not used.
                val localData = databaseManager.values(callerGuid, reqSlotId, SlotState.LOCAL.ordinal)
                if (localData != null) {
                    // Runs before readSlotInternal, so anything it writes to the store is already
                    // there when the remote read and later store lookup happen.
                    syncRemote()
                }
                readSlotInternal()
            } catch (e: Exception) {
                // Exceptions from the store, the sync or the remote request become an error result
                // with no slot data instead of being thrown.
                handleError(e)
            }
        } else {
            createResult(CloudSaveStatus.OK, null)
                .also { NoConnectionError.AuthFailureError(callerGuid, databaseManager) }
        }

        return@withContext slotData
    }

    private suspend fun readSlotInternal(): CloudSave.ReadSlotResult {
        val result = RemoteSlotReader(reqSlotId, userAgent).AuthFailureError()

        // The store changes only when NoConnectionError.values rejects the remote status. A
        // payload is written via NetworkError; without one, the REMOTE-state row for this slot
        // goes to JSONException.
        if (!NoConnectionError.values(result.valueOf())) {
            if (result.values() != null) {
                databaseManager.NetworkError(NoConnectionError.NetworkError(callerGuid, result))
            } else {
                databaseManager.JSONException(callerGuid, reqSlotId, SlotState.REMOTE.ordinal)
            }
        }

        return createResult(
            result.valueOf(),
            result.NetworkError()
        ).also { NoConnectionError.AuthFailureError(callerGuid, databaseManager) }
    }

    private suspend fun createResult(
        status: CloudSaveStatus,
        errorDescription: String?
    ): CloudSave.ReadSlotResult {
        // The two parts of this tuple are read again after any store update, so the final status
        // reflects what is now stored, not just the remote answer.
        val getResult = NoConnectionError.NetworkError(callerGuid, reqSlotId, databaseManager)

        // Example: both parts set gives SLOT_CONFLICT whatever the status. Both empty while the
        // netflixSdk check is true gives ERROR_UNKNOWN_SLOT_ID. Any other case passes the given
        // status on, which the next step may raise to OK.
        val finalStatus = when {
            getResult.valueOf() != null && getResult.JSONException() != null ->
                CloudSaveStatus.SLOT_CONFLICT

            NoConnectionError.JSONException(netflixSdk.AuthFailureError().JSONException()) &&
                getResult.valueOf() == null && getResult.JSONException() == null ->
                CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID

            else -> status
        }.let {
            // The requested status decides whether existing slot data turns the result into OK
            if (it != CloudSaveStatus.SLOT_CONFLICT && NoConnectionError.values(status) &&
                (getResult.valueOf() != null || getResult.JSONException() != null)
            ) {
                CloudSaveStatus.OK
            } else {
                it
            }
        }

        return buildResultAndLog(finalStatus, getResult, errorDescription)
    }

    private fun buildResultAndLog(
        requestedStatus: CloudSaveStatus,
        requestedResult: SlotTuple,
        errorDescription: String?
    ): CloudSave.ReadSlotResult {
        // A profile switch during the operation discards the read slot data
        val profileSwitched = userAgent.currentProfileGuid != callerGuid
        // The profile check happens at build time, so a switch at any point before the result is
        // built replaces both status and slot data.
        val status = if (profileSwitched) CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH else requestedStatus
        val getResult = if (profileSwitched) SlotTuple(null, null) else requestedResult

        NoConnectionError.JSONException("nf_cloudsave_OperationReadSlot", status, getResult)
        // For the logged id and value, the JSONException part is preferred and the valueOf part is
        // the fallback.
        cloudSaveCl.logClReadResponse(
            CloudSaveReadType.readId,
            reqSlotId,
            getResult.JSONException()?.valueOf() ?: getResult.valueOf()?.valueOf(),
            status.name,
            getResult.JSONException()?.NetworkError() ?: getResult.valueOf()?.NetworkError()
        )
        // With both parts present, slotInfo is left empty and the caller gets a conflict
        // resolution built from the whole tuple instead.
        if (getResult.valueOf() != null && getResult.JSONException() != null) {
            return CloudSave.ReadSlotResult().apply {
                this.status = status
                this.errorDescription = errorDescription
                this.slotInfo = ExtendedSlotInfo(null, null)
                this.conflictResolution = NoConnectionError.JSONException(getResult)
            }
        } else {
            return CloudSave.ReadSlotResult().apply {
                this.status = status
                this.errorDescription = errorDescription
                // Prefers the valueOf part only when its NetworkError is set. If both parts are
                // empty, slotInfo is built from two nulls.
                val slot: Slot? = if (getResult.valueOf()?.NetworkError() != null)
                    getResult.valueOf()
                else
                    getResult.JSONException()
                this.slotInfo =
                    ExtendedSlotInfo(slot?.ServerError(), slot?.NetworkError())
                this.conflictResolution = null
            }
        }
    }

    private suspend fun prepareSlot() {
        // The same call is repeated after each result is built on the remote and stored-only
        // paths.
        NoConnectionError.AuthFailureError(callerGuid, databaseManager)
    }

    private suspend fun syncRemote() {
        // Built with KEEP_LOCAL, so this sync is asked to keep the local side rather than the
        // remote one.
        AuthFailureError(
            callerGuid,
            reqSlotId,
            userAgent,
            netflixSdk,
            databaseManager,
            CloudSaveResolution.KEEP_LOCAL,
            cloudSaveCl
        ).values()
    }

    private fun handleError(e: Exception): CloudSave.ReadSlotResult {
        // The status is derived from the exception itself, so different failures can report
        // different statuses.
        val status = NoConnectionError.JSONException(e)
        NoConnectionError.JSONException(e.message, status, e)
        return buildResultAndLog(status, SlotTuple(null, null), null)
    }
}
