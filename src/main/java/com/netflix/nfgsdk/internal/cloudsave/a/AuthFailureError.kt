/*
 * Declares the logging contract for cloud-save traffic. Each read, write and resolve call is
 * reported twice: once as a request and once as a response that carries a response code name and
 * an optional payload. Error reports and a database summary sit alongside them.
 */
package com.netflix.nfgsdk.internal.cloudsave.a

import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.nfgsdk.internal.cloudsave.db.Slot

interface AuthFailureError {
    /**
     * The data parameter is the outgoing byte content. It is optional, so a request can be logged
     * without any content.
     */
    fun logClReadRequest(readType: CloudSaveReadType, slotName: String? = null,
                         key: String? = null, data: ByteArray? = null)

    fun logClReadResponse(readType: CloudSaveReadType, slotName: String? = null,
                          key: String? = null, respCodeName: String, payload: String? = null)

    fun logClWriteRequest(writeType: CloudSaveWriteType, slotName: String? = null,
                          key: String?, data: ByteArray? = null)

    /**
     * Unlike the read and resolve variants, key has no default in either write method, so callers
     * must pass it explicitly even when it is null.
     */
    fun logClWriteResponse(writeType: CloudSaveWriteType, slotName: String? = null,
                           key: String?, respCodeName: String, payload: String? = null)

    fun logClResolveRequest(resolution: CloudSaveResolution, slotName: String? = null,
                            key: String? = null)

    fun logClResolveResponse(resolution: CloudSaveResolution, slotName: String? = null,
                             key: String? = null, respCodeName: String, payload: String? = null)

    fun logError(status: CloudSaveStatus, throwable: Throwable)

    fun logCloudSaveDb(slots: List<Slot>)
}
