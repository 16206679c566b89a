/*
 * Values of mobile game events: enums are sent by their names, and records nest as objects with
 * null fields left out.
 */
package com.netflix.cl.model.game.mobile

import com.netflix.cl.model.Data
import com.netflix.cl.model.game.StatItem

enum class AuthType { password, sso }

enum class CloudSaveReadType { getIds, readId }

enum class CloudSaveRequestStatus { sent, received }

enum class CloudSaveWriteType { deleteSlot, resolveSlotLocal, resolveSlotRemote, saveSlot }

enum class ErrorType { identity, network, DRM_ERROR, NETWORK_ERROR, SDK_VERSION_OUTDATED, TOO_MANY_ACTIVE_USERS, UNEXPECTED_ERROR }

enum class SlotStatus { conflict, local, remote }

/** An error shown to the player: its message, code, whether it was shown, and details. */
class Error(message: String?, code: String?, displayed: Boolean?, details: String?) :
    Data("message" to message, "code" to code, "displayed" to displayed, "details" to details)

class CloudSaveDbRecord(
    slotId: String?, blobSizeBytes: Double?, status: SlotStatus?,
    slotCreationTime: String?, lastSync: String?, platformSpecificData: String?
) : Data(
    "slotId" to slotId, "blobSizeBytes" to blobSizeBytes, "status" to status,
    "slotCreationTime" to slotCreationTime, "lastSync" to lastSync, "platformSpecificData" to platformSpecificData
)

/**
 * item nests the game package's StatItem inside the record.
 */
class StatDbRecord(id: String?, item: StatItem?, profileGuid: String?, retries: Long?) :
    Data("id" to id, "item" to item, "profileGuid" to profileGuid, "retries" to retries)
