package com.netflix.nfgsdk.internal.e.a

import android.content.Context
import androidx.room.RoomDatabase
import com.netflix.nfgsdk.internal.d.b.EncryptionHelper

/**
 * [EncryptionHelper] under the names the stats database calls.
 */
internal class EncryptionKeyProvider(context: Context, keyName: String) : EncryptionHelper(context, keyName) {
    fun hasKey(): Boolean = hasValidKey()

    fun <T : RoomDatabase> applyKey(roomBuilder: RoomDatabase.Builder<T>): RoomDatabase.Builder<T> =
        withEncryption(roomBuilder)
}
