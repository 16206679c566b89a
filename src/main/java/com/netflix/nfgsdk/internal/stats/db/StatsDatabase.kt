package com.netflix.nfgsdk.internal.stats.db

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The stats store's Room database (schema version 1, table `stats_table`); Room builds the generated
 * [StatsDatabase_Impl].
 */
@Database(entities = [Stat::class], version = 1)
abstract class StatsDatabase : RoomDatabase() {
    abstract fun ParseError(): ParseError
}
