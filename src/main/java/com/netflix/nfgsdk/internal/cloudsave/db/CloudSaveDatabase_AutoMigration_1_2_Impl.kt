package com.netflix.nfgsdk.internal.cloudsave.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The auto migration of the slot store from schema 1 to 2. The schema of version 1 is not in the
 * tree; guess: version 2 added the last column, remote_timestamp.
 */
internal class CloudSaveDatabase_AutoMigration_1_2_Impl : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `slot_table` ADD COLUMN `remote_timestamp` TEXT")
    }
}
