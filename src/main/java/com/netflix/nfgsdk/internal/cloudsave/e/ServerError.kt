/*
 * Stateless helpers for cloud save sync, held in a companion object. They convert slot data
 * between raw bytes, Base64 text and CRC32 checksums, and map failures to CloudSaveStatus values
 * that they log and report. They also build request and slot records and read or replace stored
 * slots through the dao passed in. Nothing is shared between calls, so they can be called in any
 * order.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import android.content.Context

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ConflictResolution
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.JSONException as DebugConfig
import com.netflix.mediaclient.util.values as NetworkUtils
import com.netflix.nfgsdk.internal.cloudsave.CloudSaveException
import com.netflix.nfgsdk.internal.cloudsave.c.JSONException as SlotResponse
import com.netflix.nfgsdk.internal.cloudsave.db.AuthFailureError as SlotDao
import com.netflix.nfgsdk.internal.cloudsave.db.NoConnectionError as SlotType
import com.netflix.nfgsdk.internal.cloudsave.db.Request
import com.netflix.nfgsdk.internal.cloudsave.db.Slot

import java.util.Base64
import java.util.UUID
import java.util.concurrent.CompletionException
import java.util.zip.CRC32

import kotlin.math.min

import net.sqlcipher.database.SQLiteFullException

internal class ServerError {
    companion object Helpers {
        /**
         * The getter always returns false, so shouldSkipSync depends only on network availability.
         */
        val isEnabled: Boolean
            get() = false

        /**
         * Both the remote and local slots must be non-null, or the !! calls throw a
         * NullPointerException.
         */
        fun buildConflictResolution(slotTuple: Request): ConflictResolution {
            return ConflictResolution(
                ExtendedSlotInfo(
                    slotTuple.remote!!.guid,
                    slotTuple.remote!!.data,
                ),
                ExtendedSlotInfo(
                    slotTuple.local?.guid,
                    slotTuple.local!!.data,
                ),
            )
        }

        fun newRequestUuid(): String {
            return UUID.randomUUID().toString()
        }

        /**
         * Logs at most the first 10 characters of each slot's data: a 4-character payload prints
         * whole, a 40-character one prints only its first 10. When a slot is null, the ?. chain
         * stops before the !! calls run, so "null" is printed instead.
         */
        fun logSlots(tag: String, status: CloudSaveStatus, slotTuple: Request) {
            Log.d(
                tag,
                "slotTuple(local)  status: ${status.name}, " +
                        "data: ${slotTuple.local?.data?.substring(0, min(slotTuple.local!!.data!!.length, 10))}",
            )
            Log.d(
                tag,
                "slotTuple(remote) status: ${status.name}, " +
                        "data: ${slotTuple.remote?.data?.substring(0, min(slotTuple.remote!!.data!!.length, 10))}",
            )
        }

        fun isNetworkError(response: CloudSaveStatus): Boolean {
            return response == CloudSaveStatus.ERROR_NETWORK
        }

        /**
         * A null input gives null. Text that is not valid basic Base64 makes the decoder throw
         * IllegalArgumentException.
         */
        fun decodeBase64(base64: String?): ByteArray? {
            return base64?.let { Base64.getDecoder().decode(it) }
        }

        /**
         * ExtendedSlotInfo already carries Base64 text, so it is reused. Any other SlotInfo has
         * its raw bytes encoded here.
         */
        fun toBase64String(slotInfo: SlotInfo): String? {
            return when (slotInfo) {
                is ExtendedSlotInfo -> slotInfo.base64String
                else -> encodeBase64(slotInfo.dataBytes)
            }
        }

        /**
         * The checksum covers the Base64 text encoded with the platform default charset, not the
         * decoded bytes. It is returned as a decimal unsigned 32-bit value: "123456789" gives
         * "3421780262".
         */
        fun crc32Checksum(base64Input: String): String {
            val crc32 = CRC32()
            crc32.update(base64Input.toByteArray())
            return crc32.value.toString()
        }

        /**
         * Checks run top to bottom, so a full encrypted database maps to ERROR_IO. Any exception
         * not listed is treated as a network error.
         */
        fun toCloudSaveStatus(exception: Throwable): CloudSaveStatus {
            return when (exception) {
                is SQLiteFullException -> CloudSaveStatus.ERROR_IO
                is NumberFormatException, is CompletionException -> CloudSaveStatus.ERROR_INTERNAL
                else -> CloudSaveStatus.ERROR_NETWORK
            }
        }

        /**
         * A null slotId skips the delete step but is still passed to uploadSlot.
         */
        suspend fun syncSlot(slotId: String?, dao: SlotDao) {
            slotId?.let { dao.deleteSlot(it) }
            dao.uploadSlot(slotId)
        }

        fun buildRequest(
            slotId: String,
            requestUuid: String,
            status: CloudSaveStatus,
            data: String?,
            checksum: String?,
        ): SlotResponse {
            return SlotResponse(
                status,
                slotId,
                null,
                null,
                checksum,
                requestUuid,
                data,
            )
        }

        /**
         * Slot types are stored by ordinal, so reordering the SlotType constants would change what
         * existing rows mean. The response's checksum and requestUuid are copied onto the REMOTE
         * row.
         */
        fun toSlot(callerGuid: String, response: SlotResponse): Slot {
            return Slot(
                callerGuid,
                response.slotId,
                response.data,
                SlotType.REMOTE.ordinal,
                response.checksum,
                null,
                response.requestUuid,
            )
        }

        /**
         * Only the key and data are copied to the conflict row. The checksum and requestUuid are
         * left null.
         */
        fun toConflictSlot(callerGuid: String, localSlot: Slot): Slot {
            return Slot(
                callerGuid,
                localSlot.key,
                localSlot.data,
                SlotType.CONFLICT.ordinal,
                null,
                null,
                null,
            )
        }

        fun encodeBase64(bs: ByteArray?): String? {
            bs ?: return null
            return Base64.getEncoder().encodeToString(bs)
        }

        fun reportException(message: String?, status: CloudSaveStatus, exception: Throwable) {
            Log.w("nf_cloudsave_exception", exception.toString())
            // Stack traces go to stderr only in debug builds. The analytics event below is sent
            // either way.
            if (DebugConfig.isDebugBuild) exception.printStackTrace()
            Logger.logEvent(
                ErrorOccurred(
                    ErrorType.cloudSave,
                    ErrorDetails(
                        status.name,
                        status.value.toString(),
                        null,
                        Log.getStackTraceString(CloudSaveException(message ?: status.name, exception)),
                        null,
                    ),
                ),
            )
        }

        fun shouldSkipSync(context: Context): Boolean {
            return isEnabled || !NetworkUtils.isNetworkAvailable(context)
        }

        fun resolveStatus(
            status: CloudSaveStatus,
            errorMessage: String?,
            callerGuid: String,
            profileGuid: String?,
        ): CloudSaveStatus {
            // A profile mismatch wins over a missing message. A null profileGuid with a non-null
            // callerGuid also counts as a profile switch.
            return when {
                callerGuid != profileGuid -> CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
                errorMessage == null -> CloudSaveStatus.ERROR_UNKNOWN
                else -> status
            }
        }

        // A stored conflict slot takes the place of the local slot when present.
        suspend fun fetchSlots(slotId: String?, requestUuid: String?, dao: SlotDao): Request {
            return Request(
                dao.findSlot(slotId, requestUuid, SlotType.CONFLICT.ordinal)
                    ?: dao.findSlot(slotId, requestUuid, SlotType.LOCAL.ordinal),
                dao.findSlot(slotId, requestUuid, SlotType.REMOTE.ordinal)
            )
        }
    }
}
