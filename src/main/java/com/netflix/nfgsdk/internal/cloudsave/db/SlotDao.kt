package com.netflix.nfgsdk.internal.cloudsave.db

/**
 * Queries of slot_table; the generated SlotDao_Impl holds their SQL.
 */
interface SlotDao {
    /** Inserts or replaces the slot. */
    suspend fun values(slot: Slot)

    /** Deletes every row of the slot. */
    suspend fun valueOf(profileGuid: String, slotId: String)

    /** Deletes the row of the slot in this state. */
    suspend fun JSONException(profileGuid: String, slotId: String, state: Int)

    /** Deletes the row of the slot written by this request. */
    suspend fun AuthFailureError(profileGuid: String, slotId: String, requestUuid: String?)

    /** Deletes the rows of the slot in any other state. */
    suspend fun valueOf(profileGuid: String, slotId: String, state: Int)

    suspend fun NetworkError(profileGuid: String): List<String>

    suspend fun values(profileGuid: String, state: Int): List<String>

    suspend fun NetworkError(profileGuid: String, slotId: String, state: Int): Slot?

    suspend fun JSONException(profileGuid: String, slotId: String, requestUuid: String?): Slot?

    /** The last snapshot id of the slot in this state. */
    suspend fun values(profileGuid: String, slotId: String, state: Int): String?

    suspend fun values(profileGuid: String): List<Slot>

    suspend fun NetworkError(): List<Slot>
}
