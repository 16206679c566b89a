/*
 * Builds a GetSlotIdsResult of cloud-save slot ids for the profile whose guid is passed in,
 * running on the IO dispatcher. JSONException takes one of two paths: a local read of non-remote
 * ids from CloudSaveStore, or a server request whose ids prune the stored remote ids and are then
 * merged with the cached ones. Both paths, and any exception routed through handleFailure, end in
 * buildResult, which rechecks the current profile, settles the final status and logs it through
 * cloudSaveCl.
 */
package com.netflix.nfgsdk.internal.cloudsave.b

import com.netflix.android.api.cloudsave.CloudSave.GetSlotIdsResult
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.NetflixSdkImpl
import com.netflix.nfgsdk.internal.cloudsave.a.AuthFailureError
import com.netflix.nfgsdk.internal.cloudsave.d.SlotIdsResponse
import com.netflix.nfgsdk.internal.cloudsave.d.SlotIdsRequest as RequestBuilder
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore
import com.netflix.nfgsdk.internal.cloudsave.db.SlotState as CloudSaveSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * callerGuid is fixed at construction, so a profile switch during the IO work shows up as a
 * mismatch in buildResult.
 */
internal class NetworkError(
    private val callerGuid: String,
    private val userAgent: UserAgent,
    private val netflixSdk: NetflixSdkImpl,
    private val databaseManager: CloudSaveStore,
    private val cloudSaveCl: AuthFailureError,
) {

    companion object {

    }

    /**
     * Loads the slot ids of the caller's profile.
     */
    suspend fun JSONException(): GetSlotIdsResult = withContext(Dispatchers.IO) {
        // Runs before either branch; the success branches call it again after building their
        // result, but the catch path does not.
        NoConnectionError.AuthFailureError(callerGuid, databaseManager)

        try {
            // When this check is true, no request is sent and the status is always OK before
            // buildResult's own adjustments.
            if (NoConnectionError.JSONException(netflixSdk.AuthFailureError().JSONException())) {
                buildResult(CloudSaveStatus.OK, loadUniqueSlotIds()).also {
                    NoConnectionError.AuthFailureError(callerGuid, databaseManager)
                }
            } else {
                val request = RequestBuilder(userAgent).build()
                removeRemoteSlotIds(request)
                // Loaded after removeRemoteSlotIds, so stale remote ids that were just deleted do
                // not come back in the merge.
                val cachedSlotIds = databaseManager.loadSlotIds(callerGuid)
                // distinct keeps first occurrences, so server ids lead: server [a, b] plus cached
                // [b, c] gives [a, b, c].
                buildResult(request.responseStatus, (request.slotIds + cachedSlotIds).distinct())
                    .also {
                        NoConnectionError.AuthFailureError(callerGuid, databaseManager)
                    }
            }
        } catch (e: Exception) {
            // Exceptions from the request or the database become a result here instead of
            // propagating.
            handleFailure(e)
        }
    }

    private fun buildResult(
        cloudSaveStatus: CloudSaveStatus,
        cloudSaveSlotIds: List<String>,
    ): GetSlotIdsResult {
        // Compared at result time, so a switch during the IO work yields
        // ERROR_INTERRUPTED_BY_PROFILE_SWITCH with an empty list.
        val (status, slotIds) = if (callerGuid != userAgent.currentProfileGuid) {
            CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH to emptyList()
        } else {
            cloudSaveStatus to cloudSaveSlotIds
        }

        // A status for which NoConnectionError.values is true is reported as OK whenever ids were
        // found; with an empty list it stays unchanged.
        val resultStatus = if (NoConnectionError.values(status) && slotIds.isNotEmpty())
            CloudSaveStatus.OK else status
        cloudSaveCl.logClReadResponse(CloudSaveReadType.getIds, null, null, resultStatus.name)

        return GetSlotIdsResult().apply {
            this.status = resultStatus
            this.slotIds = slotIds
        }
    }

    private suspend fun loadUniqueSlotIds(): List<String> =
        databaseManager.loadNonRemoteSlotIds(callerGuid).distinct()

    // Deletes the stored remote slot ids that the server no longer returns.
    private suspend fun removeRemoteSlotIds(request: SlotIdsResponse) {
        // Stored ids are left untouched when NoConnectionError.values is true for the response
        // status.
        if (NoConnectionError.values(request.responseStatus)) return

        val remoteSource = CloudSaveSource.REMOTE.ordinal
        val removedSlotIds = request.slotIds
        // Example: stored remote [a, b, c] and server [a, c] leave [b], which the next loop
        // deletes.
        val allRemoteSlotIds = databaseManager.loadSlotIdsPage(callerGuid, remoteSource).toMutableList()
        removedSlotIds.forEach {
            allRemoteSlotIds.remove(it)
        }
        // Any stored remote id not listed in request.slotIds gets deleted.
        allRemoteSlotIds.forEach {
            databaseManager.JSONException(callerGuid, it, CloudSaveSource.REMOTE.ordinal)
        }
    }

    private fun handleFailure(e: Exception): GetSlotIdsResult {
        val status = NoConnectionError.JSONException(e)
        NoConnectionError.JSONException(e.message, status, e)
        // The empty list means the OK override in buildResult cannot apply, though the
        // profile-switch check still can.
        return buildResult(status, emptyList())
    }
}
