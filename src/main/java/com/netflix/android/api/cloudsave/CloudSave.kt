/*
 * Declares an asynchronous, slot-based cloud save API in which each operation reports back through
 * a single-method callback that receives a result object. Every result extends CallbackResult,
 * which carries a status and an optional error description. The defaults mean a bare result
 * reports ERROR_UNKNOWN with an empty payload. Read, save and delete results can also carry a
 * conflictResolution, and resolveConflict takes a CloudSaveResolution for one slot.
 */
package com.netflix.android.api.cloudsave

interface CloudSave {
    interface GetSlotIdsCallback {
        fun onResult(result: GetSlotIdsResult)
    }

    interface ReadSlotCallback {
        fun onResult(result: ReadSlotResult)
    }

    interface SaveSlotCallback {
        fun onResult(result: SaveSlotResult)
    }

    interface DeleteSlotCallback {
        fun onResult(result: DeleteSlotResult)
    }

    interface ResolveConflictCallback {
        fun onResult(result: ResolveConflictResult)
    }

    abstract class CallbackResult(
        @JvmField var status: CloudSaveStatus,
        @JvmField var errorDescription: String?,
    )

    class GetSlotIdsResult(
        @JvmField var slotIds: List<String> = emptyList(),
        status: CloudSaveStatus = CloudSaveStatus.ERROR_UNKNOWN,
        errorDescription: String? = null,
    ) : CallbackResult(status, errorDescription)

    class ReadSlotResult(
        @JvmField var slotInfo: SlotInfo = ExtendedSlotInfo(null, null),
        status: CloudSaveStatus = CloudSaveStatus.ERROR_UNKNOWN,
        @JvmField var conflictResolution: ConflictResolution? = null,
        errorDescription: String? = null,
    ) : CallbackResult(status, errorDescription)

    class DeleteSlotResult(
        status: CloudSaveStatus = CloudSaveStatus.ERROR_UNKNOWN,
        @JvmField var conflictResolution: ConflictResolution? = null,
        errorDescription: String? = null
    ) : CallbackResult(status, errorDescription)

    class SaveSlotResult(
        status: CloudSaveStatus = CloudSaveStatus.ERROR_UNKNOWN,
        @JvmField var conflictResolution: ConflictResolution? = null,
        errorDescription: String? = null
    ) : CallbackResult(status, errorDescription)

    class ResolveConflictResult(
        status: CloudSaveStatus = CloudSaveStatus.ERROR_UNKNOWN,
        errorDescription: String? = null
    ) : CallbackResult(status, errorDescription)

    fun getSlotIds(callback: GetSlotIdsCallback)

    fun readSlot(slotId: String, callback: ReadSlotCallback)

    fun saveSlot(slotId: String, slotInfo: SlotInfo, callback: SaveSlotCallback)

    fun deleteSlot(slotId: String, callback: DeleteSlotCallback)

    /**
     * Only the status and error description come back; the result has no slot data.
     */
    fun resolveConflict(
        slotId: String,
        resolution: CloudSaveResolution,
        callback: ResolveConflictCallback
    )
}
