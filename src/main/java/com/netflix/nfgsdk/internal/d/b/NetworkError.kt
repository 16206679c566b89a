package com.netflix.nfgsdk.internal.d.b

import android.content.Context
import androidx.room.RoomDatabase

/**
 * [EncryptionHelper] under the names the cloud save and stats stores call.
 */
internal class NetworkError(context: Context, keyName: String) : EncryptionHelper(context, keyName) {
    fun values(): Boolean = hasValidKey()

    fun <T : RoomDatabase> AuthFailureError(roomBuilder: RoomDatabase.Builder<T>): RoomDatabase.Builder<T> =
        withEncryption(roomBuilder)
}
