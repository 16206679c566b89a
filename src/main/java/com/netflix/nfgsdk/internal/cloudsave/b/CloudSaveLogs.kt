/*
 * Turns cloud save requests, responses, database snapshots and failures into analytics events sent
 * through Logger.logEvent. The companion object implements CloudSaveLogger, so callers reach it
 * through the class name without creating an instance. Request events are marked sent and sized
 * from the raw payload bytes, while response events are marked received and sized from the
 * returned string. Resolve calls have no event type of their own and are routed through the write
 * methods.
 */
package com.netflix.nfgsdk.internal.cloudsave.b

import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.mobile.CloudSaveReadRequest
import com.netflix.cl.model.event.discrete.game.mobile.CloudSaveWriteRequest
import com.netflix.cl.model.event.discrete.game.mobile.SummarizeCloudSaveDB
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.mobile.CloudSaveDbRecord
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.cl.model.game.mobile.CloudSaveRequestStatus
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.cl.model.game.mobile.SlotStatus
import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.cloudsave.CloudSaveException
import com.netflix.nfgsdk.internal.cloudsave.db.NoConnectionError
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.e.ServerError

class CloudSaveLogs {
    /**
     * Holds no state; each method ends in exactly one Logger.logEvent call, either directly or by
     * delegating to a write method.
     */
    companion object : CloudSaveLogger {
        /**
         * Maps a stored status integer onto the analytics enum by comparing it with
         * NoConnectionError entry ordinals, so reordering those entries changes the mapping; any
         * unmatched value, such as -1 or 7, is reported as local.
         */
        private fun Int.toSlotStatus(): SlotStatus = when (this) {
            NoConnectionError.LOCAL.ordinal -> SlotStatus.local
            NoConnectionError.REMOTE.ordinal -> SlotStatus.remote
            NoConnectionError.CONFLICT.ordinal -> SlotStatus.conflict
            else -> SlotStatus.local
        }

        /**
         * A resolution of KEEP_REMOTE logs write type resolveSlotRemote, and every other
         * resolution logs resolveSlotLocal; no payload is attached.
         */
        override fun logClResolveRequest(
            resolution: CloudSaveResolution,
            slot: String?,
            requestId: String?
        ) =
            logClWriteRequest(
                writeType = if (resolution == CloudSaveResolution.KEEP_REMOTE) CloudSaveWriteType.resolveSlotRemote else CloudSaveWriteType.resolveSlotLocal,
                slot = slot,
                bytes = null,
                requestId = requestId
            )

        /**
         * payloadBytes counts the characters of the credential string, so "abcd" gives 4.0, and it
         * is null when credential is null; uncompressedBytes is the size of whatever
         * ServerError.AuthFailureError returns for that string.
         */
        override fun logClReadResponse(
            readType: CloudSaveReadType,
            slot: String?,
            requestId: String?,
            respCodeName: String,
            credential: String?
        ) =
            Logger.logEvent(
                CloudSaveReadRequest(
                    requestId = requestId,
                    payloadBytes = credential?.length?.toDouble(),
                    uncompressedBytes = ServerError.AuthFailureError(credential)?.size?.toDouble(),
                    requestStatus = CloudSaveRequestStatus.received,
                    readType = readType,
                    slot = slot,
                    respCodeName = respCodeName
                )
            )

        /**
         * Uses the same sizing as the read response but emits a CloudSaveWriteRequest with the
         * received status.
         */
        override fun logClWriteResponse(
            writeType: CloudSaveWriteType,
            slot: String?,
            requestId: String?,
            respCodeName: String,
            credential: String?
        ) =
            Logger.logEvent(
                CloudSaveWriteRequest(
                    requestId = requestId,
                    payloadBytes = credential?.length?.toDouble(),
                    uncompressedBytes = ServerError.AuthFailureError(credential)?.size?.toDouble(),
                    requestStatus = CloudSaveRequestStatus.received,
                    writeType = writeType,
                    slot = slot,
                    respCodeName = respCodeName
                )
            )

        /**
         * uncompressedBytes is the raw array size, so 1024 bytes gives 1024.0, and payloadBytes is
         * the length of ServerError.NoConnectionError's result for those bytes; respCodeName is
         * null because no server reply exists yet.
         */
        override fun logClWriteRequest(
            writeType: CloudSaveWriteType,
            slot: String?,
            requestId: String?,
            bytes: ByteArray?
        ) =
            Logger.logEvent(
                CloudSaveWriteRequest(
                    requestId = requestId,
                    payloadBytes = ServerError.NoConnectionError(bytes)?.length?.toDouble(),
                    uncompressedBytes = bytes?.size?.toDouble(),
                    requestStatus = CloudSaveRequestStatus.sent,
                    writeType = writeType,
                    slot = slot,
                    respCodeName = null
                )
            )

        /**
         * Emits one record per slot in list order, so an empty list still logs a summary with an
         * empty array; each slot's status integer passes through toSlotStatus.
         */
        override fun logCloudSaveDb(slots: List<Slot>) =
            Logger.logEvent(
                SummarizeCloudSaveDB(
                    slots.map { slot ->
                        CloudSaveDbRecord(
                            slotId = slot.NoConnectionError(),
                            blobSizeBytes = slot.ParseError()?.length?.toDouble(),
                            status = slot.JSONException().toSlotStatus(),
                            slotCreationTime = slot.AuthFailureError(),
                            lastSync = slot.values(),
                            platformSpecificData = slot.NetworkError()
                        )
                    }.toTypedArray()
                )
            )

        /**
         * Repeats logClResolveRequest's KEEP_REMOTE choice, so the request and response for one
         * resolution carry the same write type.
         */
        override fun logClResolveResponse(
            resolution: CloudSaveResolution,
            slot: String?,
            requestId: String?,
            respCodeName: String,
            credential: String?
        ) =
            logClWriteResponse(
                writeType = if (resolution == CloudSaveResolution.KEEP_REMOTE) CloudSaveWriteType.resolveSlotRemote else CloudSaveWriteType.resolveSlotLocal,
                slot = slot,
                credential = credential,
                requestId = requestId,
                respCodeName = respCodeName
            )

        /**
         * Read counterpart of logClWriteRequest, with identical sizing, the sent status and no
         * response code.
         */
        override fun logClReadRequest(
            readType: CloudSaveReadType,
            slot: String?,
            requestId: String?,
            bytes: ByteArray?
        ) =

            Logger.logEvent(
                CloudSaveReadRequest(
                    requestId = requestId,
                    payloadBytes = ServerError.NoConnectionError(bytes)?.length?.toDouble(),
                    uncompressedBytes = bytes?.size?.toDouble(),
                    requestStatus = CloudSaveRequestStatus.sent,
                    readType = readType,
                    slot = slot,
                    respCodeName = null
                )
            )

        override fun logError(status: CloudSaveStatus, throwable: Throwable) {
            // The exception message falls back to the status name when the throwable has none, and
            // the original throwable is passed along with it.
            ErrorDetails(
                status.name,
                status.value.toString(),
                null,
                Log.NetworkError(
                    CloudSaveException(message = throwable.message ?: status.name, throwable)
                ),
                null
            ).also {
                Logger.logEvent(
                    ErrorOccurred(
                        component = ErrorType.cloudSave,
                        errorDetails = it
                    )
                )
            }
        }
    }
}
