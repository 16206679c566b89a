package com.netflix.nfgsdk.internal.cloudsave.db

import androidx.room.RoomDatabase

/**
 * The Room database of the cloud save slots (schema in the generated CloudSaveDatabase_Impl).
 */
abstract class CloudSaveDatabase : RoomDatabase() {
    abstract fun AuthFailureError(): SlotDao
}
