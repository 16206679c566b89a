/*
 * Defines the Room row for one pending stat, keyed by unique_key, with value equality over all
 * seven columns.
 */
package com.netflix.nfgsdk.internal.stats.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * unique_key is the row identity and is also sent as the StatInput unique key.
 */
@Entity(tableName = "stats_table", primaryKeys = ["unique_key"])
class Stat(
    @ColumnInfo(name = "unique_key") val uniqueKey: String,
    @ColumnInfo(name = "profile_guid") val profileGuid: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "value") val value: Long,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "retries") var retries: Int = 0,
    @ColumnInfo(name = "first_sync_timestamp") val firstSyncTimestamp: Long = 0
) {
    /**
     * Equality compares every column, including retries and firstSyncTimestamp, so two rows with
     * the same unique_key but different retries are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stat) return false

        if (uniqueKey != other.uniqueKey) return false
        if (profileGuid != other.profileGuid) return false
        if (name != other.name) return false
        if (value != other.value) return false
        if (timestamp != other.timestamp) return false
        if (retries != other.retries) return false
        if (firstSyncTimestamp != other.firstSyncTimestamp) return false

        return true
    }

    /**
     * Combines the same seven fields as equals, using the usual 31 multiplier, so equal stats get
     * equal hash codes; because retries is mutable, the hash changes when it is incremented.
     */
    override fun hashCode(): Int {
        var result = uniqueKey.hashCode()
        result = 31 * result + profileGuid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + retries.hashCode()
        result = 31 * result + firstSyncTimestamp.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints one pipe-delimited row in column order, which submitStats logs for each stat
        // before sending.
        return "| $uniqueKey | $profileGuid | $name | $value | $timestamp | $retries | $firstSyncTimestamp |"
    }
}
