/*
 * Implements the cloud-save logging contract as a companion object, turning each call into one
 * event passed to Logger.logEvent. Reads and writes become request events marked sent or received.
 * Resolves reuse the write path, picking a resolve write type from the resolution. Errors are
 * wrapped in a CloudSaveException before reporting, and the slot database is summarised as a
 * single event holding one record per slot.
 */
package com.netflix.nfgsdk.internal.cloudsave.a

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
import com.netflix.mediaclient.NetworkError
import com.netflix.nfgsdk.internal.cloudsave.CloudSaveException
import com.netflix.nfgsdk.internal.cloudsave.b.NoConnectionError
import com.netflix.nfgsdk.internal.cloudsave.db.Slot

class values {
    companion object values_3 : AuthFailureError {
        override fun logClReadRequest(readType: CloudSaveReadType, slotName: String?,
                                      key: String?, data: ByteArray?) {
            val bytes = NoConnectionError.NetworkError(data)

            // Two sizes are logged: first the length of the converted form of data, then the raw
            // byte count. The byte count is null when data is null, and the response code stays
            // null because this is a request.
            val log = CloudSaveReadRequest(key,
                bytes?.length?.toDouble(), data?.size?.toDouble(),
                CloudSaveRequestStatus.sent, readType,
                slotName,
                null)
            Logger.logEvent(log)
        }

        override fun logClReadResponse(readType: CloudSaveReadType, slotName: String?,
                                       key: String?, respCodeName: String, payload: String?) {
            // Here the conversion runs the other way, from string payload to a sized form. The
            // first size is the payload's character length and the second is the converted size,
            // keeping the same field order as request events.
            val bytes = NoConnectionError.NetworkError(payload)

            val log = CloudSaveReadRequest(key,
                payload?.length?.toDouble(), bytes?.size?.toDouble(),
                CloudSaveRequestStatus.received, readType,
                slotName,
                respCodeName)
            Logger.logEvent(log)
        }

        override fun logClWriteRequest(writeType: CloudSaveWriteType, slotName: String?,
                                       key: String?, data: ByteArray?) {
            val bytes = NoConnectionError.NetworkError(data)

            // Sized exactly like logClReadRequest, but emitted as a CloudSaveWriteRequest so reads
            // and writes remain distinct event types.
            val log = CloudSaveWriteRequest(key,
                bytes?.length?.toDouble(), data?.size?.toDouble(),
                CloudSaveRequestStatus.sent, writeType,
                slotName,
                null)
            Logger.logEvent(log)
        }

        override fun logClWriteResponse(writeType: CloudSaveWriteType, slotName: String?,
                                        key: String?, respCodeName: String, payload: String?) {
            val bytes = NoConnectionError.NetworkError(payload)

            val log = CloudSaveWriteRequest(key,
                payload?.length?.toDouble(), bytes?.size?.toDouble(),
                CloudSaveRequestStatus.received, writeType,
                slotName,
                respCodeName)
            Logger.logEvent(log)
        }

        override fun logClResolveRequest(resolution: CloudSaveResolution, slotName: String?, key: String?) {
            // KEEP_REMOTE maps to resolveSlotRemote. Every other resolution value maps to
            // resolveSlotLocal.
            val type = if (resolution == CloudSaveResolution.KEEP_REMOTE)
                    CloudSaveWriteType.resolveSlotRemote
                else
                    CloudSaveWriteType.resolveSlotLocal
            // No data is passed, so the logged byte count is null and the event is a write request
            // with status sent.
            logClWriteRequest(type, slotName, key)
        }

        override fun logClResolveResponse(resolution: CloudSaveResolution, slotName: String?,
                                          key: String?, respCodeName: String, payload: String?) {
            val type = if (resolution == CloudSaveResolution.KEEP_REMOTE)
                    CloudSaveWriteType.resolveSlotRemote
                else
                    CloudSaveWriteType.resolveSlotLocal
            // Delegates to logClWriteResponse, so resolve responses carry the same sizes and
            // response code fields as write responses.
            logClWriteResponse(type, slotName, key, respCodeName, payload)
        }

        override fun logError(status: CloudSaveStatus, throwable: Throwable) {
            // The status name and its numeric value are reported as text. The exception message
            // falls back to status.name when throwable has no message, and throwable is kept as
            // the cause.
            Logger.logEvent(ErrorOccurred(ErrorType.cloudSave,
                ErrorDetails(
                    status.name,
                    status.value.toString(),
                    null,
                    NetworkError.values(CloudSaveException(throwable.message ?: status.name, throwable)),
                    null
            )))
        }

        override fun logCloudSaveDb(slots: List<Slot>) {
            // Each slot becomes one record, so an empty list still logs a summary event holding an
            // empty array.
            val slotRecords = slots.map {
                // The second field is the length of a nullable slot value and is null when that
                // value is absent. The slot's state integer is converted through toSlotStatus.
                CloudSaveDbRecord(it.valueOf(), it.NetworkError()?.length?.toDouble(),
                    it.AuthFailureError().toSlotStatus(),
                    it.JSONException(),
                    it.ParseError(),
                    it.values())
            }.toTypedArray()

            Logger.logEvent(SummarizeCloudSaveDB(slotRecords))
        }


        // Unknown slot states are reported as local.
        private fun Int.toSlotStatus(): SlotStatus {
            // Matching relies on SlotState ordinals, so reordering SlotState entries changes which
            // stored number maps to which status. For example, a value equal to REMOTE.ordinal
            // yields SlotStatus.remote.
            return when (this) {
                com.netflix.nfgsdk.internal.cloudsave.db.SlotState.LOCAL.ordinal -> SlotStatus.local
                com.netflix.nfgsdk.internal.cloudsave.db.SlotState.REMOTE.ordinal -> SlotStatus.remote
                com.netflix.nfgsdk.internal.cloudsave.db.SlotState.CONFLICT.ordinal -> SlotStatus.conflict
                else -> SlotStatus.local
            }
        }
    }
}
