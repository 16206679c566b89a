/*
 * Wraps a Room database of slot rows behind suspend methods that forward to the DAO, plus setup,
 * logging and clearing. NetworkError() with no arguments must run first, because it sets the
 * lateinit database that the lazy DAO and valueOf() both read. Any earlier call throws
 * UninitializedPropertyAccessException.
 */
package com.netflix.nfgsdk.internal.cloudsave.db

import android.content.Context
import androidx.room.Room
import com.netflix.nfgsdk.internal.cloudsave.a.AuthFailureError as SlotListener
import com.netflix.nfgsdk.internal.d.b.NetworkError as KeyStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Cloud save storage
 */
class CloudSaveStore(
    private val context: Context,
    private val listener: SlotListener?
) {

    private val encryptionKeyName = "cloud_save_encryption_key"
    private val keyStore = KeyStore(context, encryptionKeyName)
    private val databaseName = "cloud_save_db"
    private lateinit var cloudSaveDatabase: CloudSaveDatabase
    /**
     * The DAO is fetched on first use and then kept, so a later call to NetworkError() that
     * replaces the database does not change the DAO these methods use.
     */
    private val cloudSaveDao: SlotDao by lazy {
        cloudSaveDatabase.AuthFailureError()
    }

    /**
     * Opens the database. If the key store check fails, the existing database file
     * is deleted first.
     */
    fun NetworkError() {
        // When keyStore.values() is false, the old file is removed before Room is configured, so
        // the database built below starts from an empty file under the same name.
        if (!keyStore.values()) {
            // Runs on the IO dispatcher and completes before the builder below runs.
            runBlocking(Dispatchers.IO) {
                context.deleteDatabase(databaseName)
            }
        }
        // The builder returned by keyStore.AuthFailureError is the one that gets built, so any
        // setting it applies reaches the database.
        cloudSaveDatabase = Room.databaseBuilder(context, CloudSaveDatabase::class.java, databaseName)
            .let { builder ->
                keyStore.AuthFailureError(builder)
            }.build()
    }

    suspend fun loadSlotIds(userId: String): List<String> =
        cloudSaveDao.NetworkError(userId)

    suspend fun loadSlotIdsPage(userId: String, offset: Int): List<String> =
        cloudSaveDao.values(userId, offset)

    /**
     * This overload and AuthFailureError(slot) both forward to the same DAO call,
     * cloudSaveDao.values(slot).
     */
    suspend fun NetworkError(remoteSlot: Slot) {
        cloudSaveDao.values(remoteSlot)
    }

    suspend fun JSONException(userId: String, slotId: String, versionId: Int) {
        cloudSaveDao.JSONException(userId, slotId, versionId)
    }

    /**
     * A null third argument selects this overload, since the Int version cannot accept null.
     */
    suspend fun JSONException(userId: String, slotId: String, snapshotId: String?) {
        cloudSaveDao.AuthFailureError(userId, slotId, snapshotId)
    }

    suspend fun AuthFailureError(slot: Slot) {
        cloudSaveDao.values(slot)
    }

    suspend fun NetworkError(userId: String, slotId: String, versionId: Int): String? =
        cloudSaveDao.values(userId, slotId, versionId)

    suspend fun values(userId: String, slotId: String, versionId: Int): Slot? =
        cloudSaveDao.NetworkError(userId, slotId, versionId)

    suspend fun valueOf(userId: String, slotId: String, snapshotId: String?): Slot? =
        cloudSaveDao.JSONException(userId, slotId, snapshotId)

    suspend fun NetworkError(userId: String, slotId: String) {
        cloudSaveDao.valueOf(userId, slotId)
    }

    suspend fun AuthFailureError(userId: String, slotId: String, versionId: Int) {
        cloudSaveDao.valueOf(userId, slotId, versionId)
    }

    /**
     * Reads the fields of every slot of the user; the values are not used.
     */
    suspend fun AuthFailureError(userId: String) {
        val slots = cloudSaveDao.values(userId)
        for (slot in slots) {
            slot.values()
            SlotState.fromInt(slot.AuthFailureError())
            slot.ParseError()
            slot.NetworkError()?.let {
                // min caps the cut at 10 characters, so a 4-character string is kept whole instead
                // of throwing StringIndexOutOfBoundsException.
                val endIndex = kotlin.math.min(it.length, 10)
                it.substring(0, endIndex)
            }
            slot.NetworkError()?.length
            // substringAfterLast returns the whole string when it has no slash; for example,
            // "a/b/c" gives "c".
            slot.valueOf()?.substringAfterLast("/")
            slot.ServerError()
        }
    }

    suspend fun valueOf(userId: String?) {
        // A null userId reads every user's slots through the no-argument query; with no listener,
        // the rows are read and dropped.
        val slots = if (userId != null) {
            cloudSaveDao.values(userId)
        } else {
            cloudSaveDao.NetworkError()
        }
        listener?.logCloudSaveDb(slots)
    }

    suspend fun loadNonRemoteSlotIds(userId: String): List<String> {
        // Rows whose stored state equals REMOTE's ordinal, 0, are dropped, while LOCAL, CONFLICT
        // or any other integer is kept. distinct lists each id once even when several rows share
        // it.
        return cloudSaveDao.values(userId)
            .filter { it.AuthFailureError() != SlotState.REMOTE.ordinal }
            .map { it.values() }
            .distinct()
    }

    /**
     * Clears all slot data.
     */
    fun valueOf() {
        // Room rejects clearAllTables on the main thread.
        cloudSaveDatabase.clearAllTables()
    }
}
