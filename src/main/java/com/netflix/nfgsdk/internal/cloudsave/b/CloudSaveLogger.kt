package com.netflix.nfgsdk.internal.cloudsave.b

import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.nfgsdk.internal.cloudsave.db.Slot

/**
 * Logging contract for cloud save requests and responses. slot and requestId may be null. Write
 * calls have no default for requestId, so every caller must pass one, even if null.
 */
interface CloudSaveLogger {
    /**
     * @param slot: the slot id that this has happened to
     * @param requestId: the id of the current request
     */
    fun logClResolveRequest(
        resolution: CloudSaveResolution,
        slot: String? = null,
        requestId: String? = null
    )

    /**
     * @param slot: the slot id that this has happened to
     * @param requestId: the id of the current request
     */
    fun logClReadResponse(
        readType: CloudSaveReadType,
        slot: String? = null,
        requestId: String? = null,
        respCodeName: String,
        credential: String? = null,
    )

    /**
     * @param slot: the slot id that this has happened to
     * @param requestId: the id of the current request
     */
    fun logClWriteResponse(
        writeType: CloudSaveWriteType,
        slot: String? = null,
        requestId: String?,
        respCodeName: String,
        credential: String? = null,
    )

    /**
     * @param slot: the slot id that this has happened to
     * @param requestId: the id of the current request
     * @param bytes: the payload in bytes that is passed
     */
    fun logClWriteRequest(
        writeType: CloudSaveWriteType,
        slot: String? = null,
        requestId: String?,
        bytes: ByteArray? = null
    )

    /**
     * @param slots: the list of slots to summarize in the log.
     */
    fun logCloudSaveDb(slots: List<Slot>)

    /**
     * @param slot: the slot id that this has happened to
     * @param requestId: the id of the current request
     */
    fun logClResolveResponse(
        resolution: CloudSaveResolution,
        slot: String? = null,
        requestId: String? = null,
        respCodeName: String,
        credential: String? = null
    )

    /**
     * @param slot: the slot id that this has happened to
     * @param requestId: the id of the current request
     * @param bytes: the payload in bytes that is passed
     */
    fun logClReadRequest(
        readType: CloudSaveReadType,
        slot: String? = null,
        requestId: String? = null,
        bytes: ByteArray? = null
    )

    fun logError(status: CloudSaveStatus, throwable: Throwable)
}
