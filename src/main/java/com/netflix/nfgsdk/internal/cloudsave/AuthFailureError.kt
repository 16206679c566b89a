/*
 * Implements the CloudSave interface by running each of its five operations in a coroutine on an
 * IO scope and posting the result back on the main thread. Every operation first checks readiness
 * with currentStatus; on OK it captures the current profile guid and hands the work to a
 * per-operation request object, sharing userAgent, netflixSdk, db and cloudSaveCl. Otherwise it
 * returns a failure result carrying that status. An exception becomes ERROR_UNKNOWN, or
 * ERROR_INTERRUPTED_BY_PROFILE_SWITCH when the profile changed mid-call, and is reported to
 * cloudSaveCl. Until the initialization callback supplies a UserAgent, every call answers
 * ERROR_PLATFORM_NOT_INITIALIZED.
 */
package com.netflix.nfgsdk.internal.cloudsave

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.service.valueOf
import com.netflix.nfgsdk.internal.Request
import com.netflix.nfgsdk.internal.cloudsave.e.JSONException as DeleteSlotRequest
import com.netflix.nfgsdk.internal.cloudsave.e.NetworkError as GetSlotIdsRequest
import com.netflix.nfgsdk.internal.cloudsave.e.NoConnectionError as ReadSlotRequest
import com.netflix.nfgsdk.internal.cloudsave.e.ParseError as ResolveConflictRequest
import com.netflix.nfgsdk.internal.cloudsave.e.`Request$ResourceLocationType` as SaveSlotRequest
import com.netflix.nfgsdk.internal.cloudsave.e.ServerError
import com.netflix.nfgsdk.internal.cloudsave.b.AuthFailureError as CloudSaveCl
import com.netflix.nfgsdk.internal.cloudsave.db.AuthFailureError as CloudSaveDb

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.CancellationException

class AuthFailureError(
    private val cloudSaveCl: CloudSaveCl,
    private val netflixSdk: Request
) : CloudSave {
    /**
     * Built from the application context rather than the game context, and shared by every request
     * object and the user status listener.
     */
    val db = CloudSaveDb(
        netflixSdk.gameAppContext.applicationContext,
        cloudSaveCl
    )
    /**
     * Stays null until the initialization callback runs; the user status listener then replaces it
     * with each agent it is given.
     */
    var userAgent: UserAgent? = null
    /**
     * SupervisorJob keeps one failing operation's coroutine from cancelling the others launched in
     * this scope.
     */
    var scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        // The anonymous valueOf has two callbacks: NoConnectionError receives the UserAgent on
        // success and ParseError receives a Status on failure.
        netflixSdk.AuthFailureError().NoConnectionError(object : valueOf {
            // The agent is stored before addUserStatusListener runs, because that method
            // dereferences userAgent with !!.
            override fun NoConnectionError(agent: UserAgent) {
                userAgent = agent
                db.NoConnectionError()
                Log.NetworkError("nf_cloudsave", "onInitialized")
                addUserStatusListener()
                // Runs ServerError.NetworkError with a null first argument and db, off the
                // callback's thread.
                scope.launch {
                    ServerError.NetworkError(
                        null,
                        db
                    )
                }
            }

            // Only logs; userAgent stays null, so later calls fail with
            // ERROR_PLATFORM_NOT_INITIALIZED.
            override fun ParseError(status: Status) {
                Log.NoConnectionError("nf_cloudsave", "onInitializationFailed $status")
            }
        })
    }

    override fun saveSlot(
        slotId: String,
        slotInfo: SlotInfo,
        callback: CloudSave.SaveSlotCallback
    ) {
        // Stays empty until the guid is captured, which lets the catch block tell an early failure
        // from one after profile capture.
        var userProfileGuid = ""
        scope.launch {
            val result = try {
                // Here the initial report sits inside the try, so an exception from it becomes a
                // failure result; the other operations report before the try.
                cloudSaveCl.NetworkError(CloudSaveWriteType.saveSlot, slotId, null, slotInfo.dataBytes)
                val status = currentStatus()
                when (status) {
                    CloudSaveStatus.OK -> {
                        // If the profile became null after currentStatus returned OK, this !!
                        // throws; the catch then sees an empty guid and reports ERROR_UNKNOWN.
                        userProfileGuid = userAgent!!.getCurrentProfileGuid()!!
                        // Whatever JSONException() returns becomes the SaveSlotResult handed to
                        // the callback.
                        SaveSlotRequest(
                            userProfileGuid,
                            slotId,
                            userAgent!!,
                            netflixSdk,
                            db,
                            slotInfo,
                            cloudSaveCl
                        ).JSONException()
                    }
                    else -> saveSlotFailure(status)
                }
            } catch (e: Exception) {
                // For example, with a captured guid "A" and a current profile "B", the status
                // becomes ERROR_INTERRUPTED_BY_PROFILE_SWITCH instead of ERROR_UNKNOWN.
                val status = profileStatus(userProfileGuid, CloudSaveStatus.ERROR_UNKNOWN)
                cloudSaveCl.NetworkError(CloudSaveWriteType.saveSlot, slotId, null, status.name, null)
                logFailure("saveSlot(\"$slotId\") threw an exception", status, e)
                saveSlotFailure(status)
            }
            // Runs on both the success and the failure path, so the callback gets exactly one
            // result once this coroutine reaches this point.
            runOnMain { callback.onResult(result) }
        }
    }

    override fun readSlot(
        slotId: String,
        callback: CloudSave.ReadSlotCallback
    ) {
        var userProfileGuid = ""
        scope.launch {
            // The read is reported before the readiness check, so calls that fail with a not-ready
            // status are still reported.
            cloudSaveCl.NetworkError(CloudSaveReadType.readId, slotId)
            val result = try {
                val status = currentStatus()
                when (status) {
                    CloudSaveStatus.OK -> {
                        userProfileGuid = userAgent!!.getCurrentProfileGuid()!!
                        // The result of NoConnectionError() is the ReadSlotResult passed to the
                        // callback.
                        ReadSlotRequest(userProfileGuid, slotId, userAgent!!, netflixSdk, db, cloudSaveCl).NoConnectionError()
                    }
                    else -> readSlotFailure(status)
                }
            } catch (e: Exception) {
                val status = profileStatus(userProfileGuid, CloudSaveStatus.ERROR_UNKNOWN)
                logFailure("readSlot(\"$slotId\") threw an exception", status, e)
                cloudSaveCl.NetworkError(CloudSaveReadType.readId, slotId, null, status.name)
                readSlotFailure(status)
            }
            runOnMain { callback.onResult(result) }
        }
    }

    override fun deleteSlot(
        slotId: String,
        callback: CloudSave.DeleteSlotCallback
    ) {
        var userProfileGuid = ""
        scope.launch {
            cloudSaveCl.NetworkError(CloudSaveWriteType.deleteSlot, slotId, null)
            val result = try {
                val status = currentStatus()
                when (status) {
                    CloudSaveStatus.OK -> {
                        userProfileGuid = userAgent!!.getCurrentProfileGuid()!!
                        // The DeleteSlotResult comes from AuthFailureError() on the request
                        // object.
                        DeleteSlotRequest(userProfileGuid, slotId, userAgent!!, netflixSdk, db, cloudSaveCl).AuthFailureError()
                    }
                    else -> deleteSlotFailure(status)
                }
            } catch (e: Exception) {
                val status = profileStatus(userProfileGuid, CloudSaveStatus.ERROR_UNKNOWN)
                logFailure("deleteSlot(\"$slotId\") threw an exception", status, e)
                cloudSaveCl.NetworkError(CloudSaveWriteType.deleteSlot, slotId, null, status.name)
                deleteSlotFailure(status)
            }
            runOnMain { callback.onResult(result) }
        }
    }

    override fun resolveConflict(
        slotId: String,
        resolution: CloudSaveResolution,
        callback: CloudSave.ResolveConflictCallback
    ) {
        var userProfileGuid = ""
        scope.launch {
            // The chosen resolution is reported first, in place of a read or write type.
            cloudSaveCl.NetworkError(resolution, slotId)
            val result = try {
                val status = currentStatus()
                when (status) {
                    CloudSaveStatus.OK -> {
                        userProfileGuid = userAgent!!.getCurrentProfileGuid()!!
                        // The resolution is passed on to the request object, whose JSONException()
                        // produces the ResolveConflictResult.
                        ResolveConflictRequest(userProfileGuid, slotId, userAgent!!, netflixSdk, db, resolution, cloudSaveCl).JSONException()
                    }
                    else -> resolveConflictFailure(status)
                }
            } catch (e: Exception) {
                val status = profileStatus(userProfileGuid, CloudSaveStatus.ERROR_UNKNOWN)
                logFailure("resolveConflict(\"$slotId\") threw an exception", status, e)
                cloudSaveCl.NetworkError(resolution, slotId, null, status.name)
                resolveConflictFailure(status)
            }
            runOnMain { callback.onResult(result) }
        }
    }

    override fun getSlotIds(callback: CloudSave.GetSlotIdsCallback) {
        var userProfileGuid = ""
        scope.launch {
            val result = try {
                cloudSaveCl.NetworkError(CloudSaveReadType.getIds)
                val status = currentStatus()
                when (status) {
                    CloudSaveStatus.OK -> {
                        userProfileGuid = userAgent!!.getCurrentProfileGuid()!!
                        // No slot id is involved; the request works over the whole profile.
                        GetSlotIdsRequest(userProfileGuid, userAgent!!, netflixSdk, db, cloudSaveCl).AuthFailureError()
                    }
                    else -> getSlotIdsFailure(status)
                }
            } catch (e: Exception) {
                val status = profileStatus(userProfileGuid, CloudSaveStatus.ERROR_UNKNOWN)
                logFailure("getSlotIds() threw an exception", status, e)
                // With no slot id, null takes the slot position in the failure report.
                cloudSaveCl.NetworkError(CloudSaveReadType.getIds, null, null, status.name)
                getSlotIdsFailure(status)
            }
            runOnMain { callback.onResult(result) }
        }
    }

    /**
     * Checks the agent first, then the profile, so a missing agent wins over a missing profile.
     */
    private fun currentStatus(): CloudSaveStatus {
        // A local copy lets the compiler smart-cast the mutable property and keeps both checks on
        // the same agent.
        val userAgent = userAgent
        return when {
            userAgent == null -> CloudSaveStatus.ERROR_PLATFORM_NOT_INITIALIZED
            userAgent.getCurrentProfileGuid() == null -> CloudSaveStatus.ERROR_USER_PROFILE_NOT_SELECTED
            else -> CloudSaveStatus.OK
        }
    }

    private fun saveSlotFailure(status: CloudSaveStatus) =
        CloudSave.SaveSlotResult(status)

    /**
     * A failed read carries an ExtendedSlotInfo with both fields null.
     */
    private fun readSlotFailure(status: CloudSaveStatus) =
        CloudSave.ReadSlotResult(ExtendedSlotInfo(null, null), status)

    private fun deleteSlotFailure(status: CloudSaveStatus) =
        CloudSave.DeleteSlotResult(status)

    private fun resolveConflictFailure(status: CloudSaveStatus) =
        CloudSave.ResolveConflictResult(status)

    /**
     * A failed listing reports an empty list, never null.
     */
    private fun getSlotIdsFailure(status: CloudSaveStatus) =
        CloudSave.GetSlotIdsResult(emptyList(), status)

    private fun profileStatus(startingProfileGuid: String, status: CloudSaveStatus): CloudSaveStatus =
        when {
            // An empty guid means the failure came before a profile was captured, so the given
            // status is kept.
            startingProfileGuid.isEmpty() -> status
            // A null userAgent also differs from a non-empty guid, so losing the agent mid-call is
            // reported as a profile switch.
            startingProfileGuid != userAgent?.getCurrentProfileGuid() -> CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
            else -> status
        }

    /**
     * Every catch block calls this before building its failure result.
     */
    private fun logFailure(message: String, status: CloudSaveStatus, e: Throwable) =
        when {
            // Only a CancellationException with exactly this message is silenced; any other
            // cancellation is logged and reported like a normal failure.
            e is CancellationException && e.message == "user signed out" -> {
                // User signed out, return without logging or informing client
            }
            else -> {
                Log.NoConnectionError("nf_cloudsave", "$message: $e")
                // The stack trace is printed only when this flag is set; the log line and report
                // happen either way.
                if (com.netflix.mediaclient.util.JSONException.AuthFailureError) {
                    e.printStackTrace()
                }
                // Reports the final status, after any profile-switch adjustment, together with the
                // exception.
                cloudSaveCl.ParseError(status, e)
            }
        }

    /**
     * Must run after userAgent is set, because of the !! on the next line.
     */
    private fun addUserStatusListener() {
        userAgent!!.addListener(object : UserStatusListener {
            override fun onUserStatusChanged(userAgent: UserAgent) {
                // The label is needed because the parameter has the same name as the property.
                this@AuthFailureError.userAgent = userAgent
                scope.launch {
                    // Runs db.AuthFailureError() in the IO scope on every status change, without
                    // blocking the listener.
                    db.AuthFailureError()
                }
            }
        })
    }

    // Delivers the callback on the main thread, even when the scope has been cancelled.
    private suspend fun runOnMain(block: suspend () -> Unit) {
        withContext(NonCancellable) {
            // Without NonCancellable, switching to Main from a cancelled coroutine would throw
            // before block ran.
            withContext(Dispatchers.Main) {
                block()
            }
        }
    }
}
