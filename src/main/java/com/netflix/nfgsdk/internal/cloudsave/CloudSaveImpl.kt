/*
 * Implements the CloudSave interface by running each slot operation (listing ids, saving, reading,
 * deleting and resolving a conflict) as a coroutine on an IO scope and handing its result to the
 * caller's callback on the main thread. Construction registers an init callback with the SDK; only
 * after that callback supplies a UserAgent do profile checks pass, the store is prepared, a user
 * status listener is attached and a startup request is launched. Every public method follows the
 * same path: log the request, check the profile status, capture the current profile guid, then run
 * a request object built from the user agent, SDK, store and logger. Any exception becomes a
 * failure result whose status resolveStatus derives, and logFailure decides whether it is
 * reported. The userAgent, db and scope fields are shared by all of these calls.
 */
package com.netflix.nfgsdk.internal.cloudsave

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.mediaclient.NetworkError as NfLog
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NoConnectionError as UserAgentInitCallback
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.NetflixSdkImpl as NetflixSdk
import com.netflix.nfgsdk.internal.cloudsave.a.AuthFailureError as CloudSaveCl
import com.netflix.nfgsdk.internal.cloudsave.b.AuthFailureError as ResolveConflictRequest
import com.netflix.nfgsdk.internal.cloudsave.b.JSONException as DeleteSlotRequest
import com.netflix.nfgsdk.internal.cloudsave.b.NetworkError as GetSlotIdsRequest
import com.netflix.nfgsdk.internal.cloudsave.b.NoConnectionError as StartupRequest
import com.netflix.nfgsdk.internal.cloudsave.b.OperationSaveSlot as SaveSlotRequest
import com.netflix.nfgsdk.internal.cloudsave.b.SlotReader as ReadSlotRequest
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore as CloudSaveDb

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.CancellationException

/**
 * cloudSave receives every request, response and error log call, and it is also passed to the
 * store and to each request object; netflixSdk supplies the store's first argument and the object
 * the init callback is registered with.
 */
internal class CloudSaveImpl(
    private val cloudSave: CloudSaveCl,
    private val netflixSdk: NetflixSdk
) : CloudSave {

    /**
     * Stays null until the init callback runs, and while it is null checkProfileStatus returns
     * ERROR_PLATFORM_NOT_INITIALIZED, so no request object is built.
     */
    var userAgent: UserAgent? = null

    /**
     * One store is created at construction and shared by every request, the startup request and
     * userStatusListenerTask, which calls its valueOf().
     */
    val db = CloudSaveDb(netflixSdk.AuthFailureError().JSONException(), cloudSave)
    /**
     * SupervisorJob keeps one failing operation from cancelling the others launched here; because
     * the field is a var, replacing it leaves already launched work on the old scope.
     */
    var scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    companion object {
        private const val logTag = "nf_cloudsave"
    }

    init {
        val userAgentCallback = object : UserAgentInitCallback {
            // The agent must be stored first: addUserStatusListener dereferences userAgent with
            // !!, and both later checks and requests read it.
            override fun JSONException(userAgent: UserAgent) {
                this@CloudSaveImpl.userAgent = userAgent
                db.NetworkError()
                NfLog.NetworkError(logTag, "onInitialized")
                addUserStatusListener()
                // The startup request runs asynchronously on the same scope, so public calls made
                // right after init may run before it finishes.
                scope.launch { StartupRequest.AuthFailureError(null, db) }
            }

            // Failure is only logged; userAgent stays null, so every later operation reports
            // ERROR_PLATFORM_NOT_INITIALIZED.
            override fun valueOf(errorStatus: Status) {
                NfLog.AuthFailureError(logTag, "onInitializationFailed $errorStatus")
            }
        }
        netflixSdk.JSONException().valueOf(userAgentCallback)
    }

    override fun getSlotIds(callback: CloudSave.GetSlotIdsCallback) {
        // Stays empty until a profile is captured, which tells resolveStatus to keep the default
        // status for failures that happen earlier.
        var profileGuid = ""
        scope.launch {
            // The try is an expression, so result is either the request's own result or the
            // failure result built in the catch.
            val result = try {
                cloudSave.logClReadRequest(CloudSaveReadType.getIds)
                checkProfileStatus().let { status ->
                    if (status != CloudSaveStatus.OK) {
                        // A failed check returns an empty id list without contacting the request,
                        // and no response is logged on this path.
                        slotIdsResult(status, emptyList())
                    } else {
                        // The check just returned OK, which required both the agent and its
                        // profile guid to be non-null when it ran; the guid is kept for comparison
                        // if the request later throws.
                        profileGuid = userAgent!!.currentProfileGuid!!
                        GetSlotIdsRequest(profileGuid, userAgent!!, netflixSdk, db, cloudSave)
                            .JSONException()
                    }
                }
            } catch (e: Exception) {
                val status = resolveStatus(profileGuid, CloudSaveStatus.ERROR_UNKNOWN)
                logFailure("getSlotIds() threw an exception", status, e)
                cloudSave.logClReadResponse(
                    CloudSaveReadType.getIds,
                    null,
                    null,
                    status.name,
                )
                slotIdsResult(status, emptyList())
            }

            // The success and failure paths both reach this single callback invocation.
            runOnMain { callback.onResult(result) }
        }
    }

    override fun saveSlot(
        slotId: String, slotInfo: SlotInfo, callback: CloudSave.SaveSlotCallback
    ) {
        var profileGuid = ""
        scope.launch {
            val result = try {
                // The write request, including the slot's data bytes, is logged before the profile
                // check, so calls rejected by the check are logged too.
                cloudSave.logClWriteRequest(CloudSaveWriteType.saveSlot, slotId, null, slotInfo.dataBytes)
                checkProfileStatus().let { status ->
                    if (status != CloudSaveStatus.OK) saveSlotResult(status)
                    else {
                        profileGuid = userAgent!!.currentProfileGuid!!
                        SaveSlotRequest(
                            profileGuid,
                            slotId,
                            userAgent!!,
                            netflixSdk,
                            db,
                            slotInfo,
                            cloudSave,
                        ).NetworkError()
                    }
                }
            } catch (e: Exception) {
                val status = resolveStatus(profileGuid, CloudSaveStatus.ERROR_UNKNOWN)
                cloudSave.logClWriteResponse(
                    CloudSaveWriteType.saveSlot,
                    slotId,
                    null,
                    status.name,
                    null,
                )
                logFailure("saveSlot(\"$slotId\") threw an exception", status, e)
                saveSlotResult(status)
            }

            runOnMain { callback.onResult(result) }
        }
    }

    override fun readSlot(slotId: String, callback: CloudSave.ReadSlotCallback) {
        var profileGuid = ""
        scope.launch {
            // Unlike getSlotIds and saveSlot, the read request is logged before the try.
            cloudSave.logClReadRequest(CloudSaveReadType.readId, slotId)
            val result = try {
                checkProfileStatus().let { status ->
                    if (status != CloudSaveStatus.OK) readSlotResult(status)
                    else {
                        // Captured before the request starts, so a profile switch during the read
                        // is detected in the catch.
                        profileGuid = userAgent!!.currentProfileGuid!!
                        ReadSlotRequest(
                            profileGuid,
                            slotId,
                            userAgent!!,
                            netflixSdk,
                            db,
                            cloudSave,
                        ).valueOf()
                    }
                }
            } catch (e: Exception) {
                val status = resolveStatus(profileGuid, CloudSaveStatus.ERROR_UNKNOWN)
                logFailure("readSlot(\"$slotId\") threw an exception", status, e)
                cloudSave.logClReadResponse(
                    CloudSaveReadType.readId,
                    slotId,
                    null,
                    status.name,
                )
                readSlotResult(status)
            }

            runOnMain { callback.onResult(result) }
        }
    }

    override fun deleteSlot(slotId: String, callback: CloudSave.DeleteSlotCallback) {
        var profileGuid = ""
        scope.launch {
            // The delete request is logged with no payload before the profile check.
            cloudSave.logClWriteRequest(CloudSaveWriteType.deleteSlot, slotId, null)
            val result = try {
                checkProfileStatus().let { status ->
                    if (status != CloudSaveStatus.OK) deleteSlotResult(status)
                    else {
                        profileGuid = userAgent!!.currentProfileGuid!!
                        DeleteSlotRequest(
                            profileGuid,
                            slotId,
                            userAgent!!,
                            netflixSdk,
                            db,
                            cloudSave,
                        ).valueOf()
                    }
                }
            } catch (e: Exception) {
                val status = resolveStatus(profileGuid, CloudSaveStatus.ERROR_UNKNOWN)
                logFailure("deleteSlot(\"$slotId\") threw an exception", status, e)
                cloudSave.logClWriteResponse(
                    CloudSaveWriteType.deleteSlot,
                    slotId,
                    null,
                    status.name,
                )
                deleteSlotResult(status)
            }
            runOnMain { callback.onResult(result) }
        }
    }

    override fun resolveConflict(
        slotId: String, resolution: CloudSaveResolution, callback: CloudSave.ResolveConflictCallback
    ) {
        var profileGuid = ""
        scope.launch {
            // The chosen resolution is logged along with the slot id before any check.
            cloudSave.logClResolveRequest(resolution, slotId)
            val result = try {
                checkProfileStatus().let { status ->
                    if (status != CloudSaveStatus.OK) resolveConflictResult(status)
                    else {
                        profileGuid = userAgent!!.currentProfileGuid!!
                        ResolveConflictRequest(
                            profileGuid,
                            slotId,
                            userAgent!!,
                            netflixSdk,
                            db,
                            resolution,
                            cloudSave,
                        ).valueOf()
                    }
                }
            } catch (e: Exception) {
                val status = resolveStatus(profileGuid, CloudSaveStatus.ERROR_UNKNOWN)
                logFailure("resolveConflict(\"$slotId\") threw an exception", status, e)
                cloudSave.logClResolveResponse(
                    resolution,
                    slotId,
                    null,
                    status.name,
                )
                resolveConflictResult(status)
            }
            runOnMain { callback.onResult(result) }
        }
    }

    /** Makes all required checks prior to performing any cloud save work. */
    private fun checkProfileStatus(): CloudSaveStatus {
        // Reading the field once means the null check and the guid lookup use the same agent
        // instance; a missing agent is reported before a missing profile.
        val agent = userAgent
        if (agent == null) {
            return CloudSaveStatus.ERROR_PLATFORM_NOT_INITIALIZED
        }
        if (agent.currentProfileGuid == null) {
            return CloudSaveStatus.ERROR_USER_PROFILE_NOT_SELECTED
        }
        return CloudSaveStatus.OK
    }

    /** Reports a profile switch if the current profile differs from the one the request started with. */
    private fun resolveStatus(profileGuid: String, defaultStatus: CloudSaveStatus): CloudSaveStatus {
        // Example: a request that captured profile A and failed after the user switched to profile
        // B reports ERROR_INTERRUPTED_BY_PROFILE_SWITCH instead of the default.
        // An empty guid means the failure came before a profile was captured, so the default stays.
        return if (profileGuid.isNotEmpty() && profileGuid != userAgent!!.currentProfileGuid) {
            CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
        } else defaultStatus
    }

    // Cancellations caused by signing out are not reported.
    private fun logFailure(message: String, status: CloudSaveStatus, e: Throwable) {
        // The match requires both the type and this exact message, so any other cancellation or
        // exception is still passed to logError.
        val isUserSignedOut = e is CancellationException && e.message == "user signed out"
        if (!isUserSignedOut) cloudSave.logError(status, e)
    }

    // Runs the callback on the main thread, even when the launching job has been cancelled.
    private suspend fun runOnMain(block: suspend () -> Unit) = withContext(NonCancellable) {
        // The switch to the main dispatcher runs under NonCancellable, so the dispatcher change
        // itself does not throw when the caller's job is already cancelled.
        withContext(Dispatchers.Main) { block() }
    }

    // Failure result instance factories.

    private fun slotIdsResult(status: CloudSaveStatus, slotIds: List<String>) =
        CloudSave.GetSlotIdsResult().also {
            it.status = status
            it.slotIds = slotIds
        }

    private fun saveSlotResult(status: CloudSaveStatus) = CloudSave.SaveSlotResult().also {
        it.status = status
    }

    private fun readSlotResult(status: CloudSaveStatus) = CloudSave.ReadSlotResult().also {
        it.status = status
        // Read failures still carry a non-null ExtendedSlotInfo, with null arguments, so callers
        // receive an object here rather than a null slotInfo.
        it.slotInfo = ExtendedSlotInfo(null, null)
    }

    private fun deleteSlotResult(status: CloudSaveStatus) = CloudSave.DeleteSlotResult().also {
        it.status = status
    }

    private fun resolveConflictResult(status: CloudSaveStatus) =
        CloudSave.ResolveConflictResult().also { it.status = status }

    private fun addUserStatusListener() {
        // The listener is given this instance; the only call site runs after userAgent is
        // assigned, which the !! on the next line depends on.
        val listener = UserStatusRequest(this)
        userAgent!!.addListener(listener)
    }
}
