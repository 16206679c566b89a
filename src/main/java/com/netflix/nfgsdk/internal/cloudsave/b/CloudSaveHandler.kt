/*
 * Handles saving one cloud-save slot for one caller. It builds a Slot from SlotInfo, records it
 * through CloudSaveStore, sends it with SaveSlotRequest, and turns the returned MutateSlotResponse
 * into a CloudSave.CallbackResult. Slot states reach the store as enum ordinals (LOCAL or REMOTE).
 * processSlot runs the network path and passes the reply to handleResponse, which chooses store
 * updates by CloudSaveStatus, while reportError handles a thrown exception instead. Every result
 * of processSlot and reportError is produced by the subclass's getResponse.
 */
package com.netflix.nfgsdk.internal.cloudsave.b

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.NetflixSdkImpl
import com.netflix.nfgsdk.internal.cloudsave.d.SaveSlotRequest
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore
import com.netflix.nfgsdk.internal.cloudsave.db.SlotState
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * callerGuid and reqSlotId are fixed for the handler's lifetime, so one instance serves a single
 * caller and slot.
 */
abstract class CloudSaveHandler(
    val callerGuid: String,
    val reqSlotId: String,
    val userAgent: UserAgent,
    val netflixSdk: NetflixSdkImpl,
    val databaseManager: CloudSaveStore
    ) {
    /**
     * The three calls run in this order: the store gets the REMOTE state for this caller and slot,
     * then the slot itself, then NoConnectionError.valueOf.AuthFailureError receives the caller
     * and the store.
     */
    suspend fun saveSlot(slot: Slot) {
        databaseManager.AuthFailureError(callerGuid, reqSlotId, SlotState.REMOTE.ordinal)
        databaseManager.NetworkError(slot)
        NoConnectionError.valueOf.AuthFailureError(callerGuid, databaseManager)
    }

    /**
     * A newly built slot always starts in the LOCAL state, with its two nullable fields left null
     * and its content taken from NoConnectionError.valueOf.valueOf(slotInfo).
     */
    fun buildSlot(slotInfo: SlotInfo, reqUuid: String) = Slot(
        callerGuid,
        reqSlotId,
        NoConnectionError.valueOf.valueOf(slotInfo),
        SlotState.LOCAL.ordinal,
        null,
        reqUuid,
        null
    )

    suspend fun processSlot(uuid: String, slot: Slot): CloudSave.CallbackResult {
        // The store is queried with the REMOTE state ordinal, and the value it returns is sent
        // with the request alongside reqSlotId.
        val requestSlotId = databaseManager
            .NetworkError(
                callerGuid,
                reqSlotId,
                SlotState.REMOTE.ordinal
            )

        val loggablePayloadStart = slot.NetworkError()?.substring(0, min(slot.NetworkError()!!.length, 10))

        // Both slot values are forced non-null with !!, so a slot missing either one throws
        // NullPointerException here, before any request is made.
        val cloudResponse  = SaveSlotRequest(
            reqSlotId,
            requestSlotId,
            slot.NetworkError()!!,
            slot.ParseError()!!,
            userAgent
        ).JSONException()

        return handleResponse(slot, cloudResponse)
    }

    private suspend fun handleResponse(
        slot: Slot,
        response: com.netflix.nfgsdk.internal.cloudsave.d.MutateSlotResponse
    ): CloudSave.CallbackResult {
        // If the store returns null, the reply is reported as ERROR_NETWORK without looking at the
        // response status or making further store writes.
        val updateError = databaseManager.valueOf(
            callerGuid,
            response.JSONException(),
            response.Request()
        ) ?: return getResponse(
            CloudSaveStatus.ERROR_NETWORK,
            response.JSONException(),
            response.AuthFailureError()
        )

        // Any status accepted by values() is returned unchanged and skips every store update in
        // the when below.
        if (NoConnectionError.valueOf.values(response.valueOf())) {
            return getResponse(
                response.valueOf(),
                response.JSONException(),
                response.AuthFailureError()
            )
        }

        // Every branch first calls databaseManager.JSONException with response.Request(). The
        // branches differ in what reaches getResponse: OK and the limit errors pass the response's
        // own identifiers, while ERROR_INTERNAL and the fallback pass reqSlotId.
        return when (response.valueOf()) {
            CloudSaveStatus.OK -> {
                databaseManager.JSONException(
                    callerGuid,
                    reqSlotId,
                    response.Request()
                )

                databaseManager.AuthFailureError(
                    NoConnectionError.valueOf.NetworkError(
                        callerGuid,
                        response
                    )
                )

                getResponse(
                    CloudSaveStatus.OK,
                    response.JSONException(),
                    response.AuthFailureError()
                )
            }
            // On a conflict, the store gets entries built from the local slot and from the
            // response, and then the conflict is read back from the store. Its uuid may be null if
            // conflict.JSONException() returns null.
            CloudSaveStatus.SLOT_CONFLICT -> {
                databaseManager.JSONException(callerGuid, reqSlotId, response.Request())

                databaseManager.AuthFailureError(
                    NoConnectionError.valueOf.values(callerGuid, slot)
                )

                databaseManager.AuthFailureError(
                    NoConnectionError.valueOf.NetworkError(
                        callerGuid,
                        response
                    )
                )

                val conflict = NoConnectionError.valueOf.NetworkError(
                    callerGuid,
                    reqSlotId,
                    databaseManager
                )

                getResponse(
                    response.valueOf(),
                    reqSlotId,
                    conflict.JSONException()?.valueOf(),
                    conflict
                )
            }

            CloudSaveStatus.ERROR_INTERNAL -> {
                databaseManager.JSONException(
                    callerGuid,
                    reqSlotId,
                    response.Request()
                )
                getResponse(
                    response.valueOf(),
                    reqSlotId,
                    response.AuthFailureError()
                )
            }
            // These four statuses share one path. It is the only one that writes the REMOTE
            // ordinal through JSONException and the only one that sets partnerId.
            CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED,
            CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED,
            CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID,
            CloudSaveStatus.ERROR_VALIDATION -> {
                databaseManager.JSONException(
                    callerGuid,
                    reqSlotId,
                    response.Request()
                )
                databaseManager.JSONException(
                    callerGuid,
                    reqSlotId,
                    SlotState.REMOTE.ordinal
                )
                getResponse(
                    response.valueOf(),
                    response.JSONException(),
                    response.AuthFailureError(),
                    info = null,
                    partnerId = response.NetworkError()
                )
            }

            else -> {
                // Any status not listed above is reported as ERROR_UNKNOWN, so the caller never
                // sees the original status.
                databaseManager.JSONException(
                    callerGuid,
                    reqSlotId,
                    response.Request()
                )
                getResponse(
                    CloudSaveStatus.ERROR_UNKNOWN,
                    reqSlotId,
                    response.AuthFailureError()
                )
            }
        }
    }

    suspend fun reportError(
        uuid: String,
        message: String?,
        throwable: Exception
    ): CloudSave.CallbackResult {
        // The store write is launched in a new scope and never joined, so the result below is
        // returned without waiting for it, and a failure there does not change that result.
        CoroutineScope(Dispatchers.IO).launch {
            databaseManager
                .JSONException(
                    callerGuid,
                    reqSlotId,
                    message
                )
        }

        // The status is derived once from the exception; that same value is passed on next and
        // returned.
        val status = NoConnectionError.valueOf.JSONException(throwable)
        NoConnectionError.valueOf.JSONException(throwable.message, status, throwable)

        return getResponse(
            status = status,
            slotId = reqSlotId,
            uuid = null
        )
    }

    /**
     * Callers in this class pass arguments in the order status, slotId, uuid; info and partnerId
     * stay null unless given.
     */
    abstract fun getResponse(
        status: CloudSaveStatus,
        slotId: String?,
        uuid: String?,
        info: SlotTuple? = null,
        partnerId: String? = null
    ): CloudSave.CallbackResult
}
