/*
 * Stateless helpers for the Cloud Save code, all reached through the companion object. They
 * convert between raw bytes and Base64 text, build REMOTE and CONFLICT slot rows and failure
 * responses, and map exceptions and mismatched account GUIDs onto CloudSaveStatus values. Slot
 * lookups and clean-up go through the passed-in CloudSaveDao, and slot pairs are read as a
 * SlotTuple whose local side may be a CONFLICT row.
 */
package com.netflix.nfgsdk.internal.cloudsave.b

import android.content.Context

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ConflictResolution
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.NetworkError as MNetworkError
import com.netflix.mediaclient.util.values as MDataUtil
import com.netflix.nfgsdk.internal.cloudsave.CloudSaveException
import com.netflix.nfgsdk.internal.cloudsave.d.MutateSlotResponse as SlotResponse
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore as CloudSaveDao
import com.netflix.nfgsdk.internal.cloudsave.db.SlotState
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple
import com.netflix.nfgsdk.internal.cloudsave.db.Slot

import java.util.Base64
import java.util.UUID
import java.util.concurrent.CompletionException
import java.util.zip.CRC32

import kotlin.math.min

import net.sqlcipher.database.SQLiteFullException

/**
 * Static functions shared by the Cloud Save classes.
 */
class NoConnectionError {

    companion object valueOf {

        fun valueOf(): String {
            // Yields a fresh random 36-character UUID string on every call, with no shared state.
            return UUID.randomUUID().toString()
        }

        fun JSONException(message: String?, status: CloudSaveStatus, exception: Throwable) {
            // Writes a log line first, then sends an ErrorOccurred event; a null message falls
            // back to the status name.
            MNetworkError.AuthFailureError("nf_cloudsave_exception", exception.toString())
            Logger.logEvent(ErrorOccurred(ErrorType.cloudSave, ErrorDetails(status.name, status.value.toString(), null, MNetworkError.values(
                CloudSaveException(message ?: status.name, exception)), null)))
        }

        suspend fun AuthFailureError(message: String?, cloudSaveDao: CloudSaveDao) {
            // The first DAO call runs only for a non-null message, while the second always runs
            // and receives the message even when it is null.
            message?.let { cloudSaveDao.AuthFailureError(it) }
            cloudSaveDao.valueOf(message)
        }

        fun crc32(base64Input: String): String {
            val checksum = CRC32()
            // The bytes come from the platform default charset, so the checksum covers the text as
            // encoded, not the decoded Base64 payload.
            val bytes = base64Input.toByteArray()
            checksum.update(bytes, 0, bytes.size)
            val checksumValue = checksum.value
            // CRC32.value is a non-negative Long below 2^32, so the result is an unsigned decimal
            // string.
            return checksumValue.toString()
        }

        fun NetworkError(bytes: ByteArray?): String? {
            bytes?.let { return Base64.getEncoder().encodeToString(bytes) }
            return null
        }

        fun NetworkError(string: String?): ByteArray? {
            // Throws IllegalArgumentException if the text is not valid standard Base64.
            string?.let { return Base64.getDecoder().decode(string) }
            return null
        }

        suspend fun NetworkError(accountGuid: String, slotId: String, cloudSaveDao: CloudSaveDao): SlotTuple {
            // A CONFLICT row takes precedence over a LOCAL row for the local side; the result may
            // hold null on either side.
            val localSlot = cloudSaveDao.values(accountGuid, slotId, SlotState.CONFLICT.ordinal)
                ?: cloudSaveDao.values(accountGuid, slotId, SlotState.LOCAL.ordinal)
            val remoteSlot = cloudSaveDao.values(accountGuid, slotId, SlotState.REMOTE.ordinal)
            return SlotTuple(localSlot, remoteSlot)
        }

        fun NetworkError(callerGuid: String, response: SlotResponse) =
            Slot(callerGuid, response.JSONException(), response.values(), SlotState.REMOTE.ordinal, response.AuthFailureError(), null, response.ServerError())

        fun values(callerGuid: String, localSlot: Slot) =
            Slot(callerGuid, localSlot.values(), localSlot.NetworkError(), SlotState.CONFLICT.ordinal, null, null, null)

        fun JSONException(slotTuple: SlotTuple): ConflictResolution {
            val conflictResolution = ConflictResolution()
            // Requires both slots to be present; a missing local or remote slot ends in a
            // NullPointerException.
            conflictResolution.local = ExtendedSlotInfo(slotTuple.valueOf()?.ServerError(), slotTuple.valueOf()!!.NetworkError())
            conflictResolution.remote = ExtendedSlotInfo(slotTuple.JSONException()!!.ServerError(), slotTuple.JSONException()!!.NetworkError())
            return conflictResolution
        }

        fun errorResponse(slotId: String, requestUuid: String, status: CloudSaveStatus, message: String?, http_error: String?) =
            SlotResponse(status, slotId, null, null, http_error, requestUuid, message)

        /**
         * True only for ERROR_NETWORK; every other status gives false.
         */
        fun values(response: CloudSaveStatus) = (response == CloudSaveStatus.ERROR_NETWORK)

        fun valueOf(slotInfo: SlotInfo): String? {
            // ExtendedSlotInfo already carries Base64 text; other slot info has its bytes encoded,
            // and null bytes give null.
            if (slotInfo is ExtendedSlotInfo)
                return slotInfo.base64String
            else
                return NetworkError(slotInfo.dataBytes)
        }

        fun JSONException(exception: Throwable): CloudSaveStatus {
            // SQLiteFullException maps to ERROR_IO, and NumberFormatException and
            // CompletionException map to ERROR_INTERNAL. Every other throwable falls through to
            // ERROR_NETWORK.
            return when (exception) {
                is SQLiteFullException -> CloudSaveStatus.ERROR_IO
                is NumberFormatException -> CloudSaveStatus.ERROR_INTERNAL
                is CompletionException -> CloudSaveStatus.ERROR_INTERNAL
                else -> CloudSaveStatus.ERROR_NETWORK
            }
        }

        fun JSONException(tag: String, status: CloudSaveStatus, slotTuple: SlotTuple) {
            val localData =
                slotTuple.valueOf()?.NetworkError()?.let {
                    // Keeps at most 10 characters: data of length 4 is logged whole, while data of
                    // length 25 is cut to its first 10.
                    it.substring(0, min(slotTuple.valueOf()!!.NetworkError()!!.length, 10))
                }
            MNetworkError.JSONException(tag, "slotTuple(local)  status: %s, data: %s", status.name, localData)
            val remoteData =
                slotTuple.JSONException()?.NetworkError()?.let {
                    it.substring(0, min(slotTuple.JSONException()!!.NetworkError()!!.length, 10))
                }
            MNetworkError.JSONException(tag, "slotTuple(remote) status: %s, data: %s", status.name, remoteData)
        }

        fun valueOf(status: CloudSaveStatus, message: String?, callerGuid: String, accountGuid: String?): CloudSaveStatus {
            return when {
                // The GUID check runs first, so a null accountGuid or a switched profile wins over
                // a null message.
                callerGuid != accountGuid -> CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
                message == null -> CloudSaveStatus.ERROR_UNKNOWN
                else -> status
            }
        }

        fun isOffline(): Boolean {
            return false
        }

        fun JSONException(context: Context): Boolean {
            if (isOffline()) return true
            // Unless isOffline returns true, the result is the negation of MDataUtil.values for
            // this context.
            return !MDataUtil.values(context)
        }
    }
}
