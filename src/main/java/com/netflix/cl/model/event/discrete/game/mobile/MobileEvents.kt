/*
 * Discrete events of game cloud saves, sign-in and local stat stores, each typed ["DiscreteEvent",
 * "game.mobile.<name>"]. Null fields are left out. Enums are sent by name.
 */
package com.netflix.cl.model.event.discrete.game.mobile

import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.DiscreteEvent
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.cl.model.game.mobile.CloudSaveDbRecord
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.cl.model.game.mobile.CloudSaveRequestStatus
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.cl.model.game.mobile.StatDbRecord

/**
 * The byte counts are Doubles and go into the JSON as numbers; requestStatus tells whether this is
 * the sent or the received side.
 */
class CloudSaveReadRequest(
    requestId: String?, payloadBytes: Double?, uncompressedBytes: Double?, requestStatus: CloudSaveRequestStatus?,
    readType: CloudSaveReadType?, slot: String?, respCodeName: String?
) : DiscreteEvent(
    "requestId" to requestId, "payloadBytes" to payloadBytes, "uncompressedBytes" to uncompressedBytes,
    "requestStatus" to requestStatus, "readType" to readType, "slot" to slot, "respCodeName" to respCodeName
) {
    init { addContextType("game.mobile.CloudSaveReadRequest") }
}

class CloudSaveWriteRequest(
    requestId: String?, payloadBytes: Double?, uncompressedBytes: Double?, requestStatus: CloudSaveRequestStatus?,
    writeType: CloudSaveWriteType?, slot: String?, respCodeName: String?
) : DiscreteEvent(
    "requestId" to requestId, "payloadBytes" to payloadBytes, "uncompressedBytes" to uncompressedBytes,
    "requestStatus" to requestStatus, "writeType" to writeType, "slot" to slot, "respCodeName" to respCodeName
) {
    init { addContextType("game.mobile.CloudSaveWriteRequest") }
}

/**
 * authType is the mobile package's own AuthType enum, not the one in the game package.
 */
class SignedInFailedWithErrors(errorDetails: ErrorDetails?, authType: AuthType?) :
    DiscreteEvent("errorDetails" to errorDetails, "authType" to authType) {
    init { addContextType("game.mobile.SignedInFailedWithErrors") }
}

/**
 * The records array becomes a JSON array with one nested object per record; an empty array gives
 * [].
 */
class SummarizeCloudSaveDB(records: Array<CloudSaveDbRecord>?) : DiscreteEvent("records" to records) {
    init { addContextType("game.mobile.SummarizeCloudSaveDB") }
}

class SummarizeStatDB(records: Array<StatDbRecord>?) : DiscreteEvent("records" to records) {
    init { addContextType("game.mobile.SummarizeStatDB") }
}
