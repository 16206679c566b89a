package com.netflix.nfgsdk.internal.d.b

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

/**
 * Use this class to create a database builder with encryption support.
 * For example:
 * ```
 * encryptionHelper.withEncryption(Room.databaseBuilder(...)).build()
 * ```
 * @param context The application context.
 * @param keyName The unique name for the encryption key in storage to prevent collisions.
 */
internal open class EncryptionHelper(context: Context, keyName: String) {
    private val keyProvider: DatabaseKeyProvider = DatabaseKeyProvider(context, keyName)

    /**
     * @return Whether or not the encryption key is valid.
     */
    fun hasValidKey(): Boolean {
        return keyProvider.hasValidKey()
    }

    /**
     * Encrypts a Room database using SQLCipher and the stored encryption key.
     */
    fun <T : RoomDatabase> withEncryption(roomBuilder: RoomDatabase.Builder<T>): RoomDatabase.Builder<T> {
        // getKey also tries to store a newly made key, so the first build fixes the key and later
        // builds reuse the stored one.
        val key = keyProvider.getKey()
        // SQLCipher takes the key as bytes, so the provider's char array is converted here.
        val supportFactory = openHelperFactory(SQLiteDatabase.getBytes(key))
        return roomBuilder.openHelperFactory(supportFactory)
    }

    companion object {
        /**
         * Makes the open helper factory from the key: SQLCipher's. Tests put a plain SQLite factory here, as
         * SQLCipher's native library does not load under Robolectric.
         */
        @JvmStatic
        internal var openHelperFactory: (ByteArray) -> SupportSQLiteOpenHelper.Factory = { SupportFactory(it) }
    }
}
