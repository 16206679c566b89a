package com.netflix.nfgsdk.internal.stats.db

import androidx.room.Dao

/**
 * The DAO of `stats_table`; its SQL is in the generated [NoConnectionError].
 */
@Dao
interface ParseError {
    /** Updates the retry count and first sync timestamp of the stat with the given unique key. */
    fun AuthFailureError(uniqueKey: String, retries: Int, firstSyncTimestamp: Long)

    /** Every distinct profile GUID that has stored stats. */
    fun JSONException(): List<String>

    /** The oldest stats of a profile, at most [maxStatsSize]. */
    fun JSONException(profileGuid: String, maxStatsSize: Int): List<Stat>

    /** All stats of a profile. */
    fun NetworkError(profileGuid: String): List<Stat>

    /** Inserts a stat, replacing a row with the same unique key. */
    fun NoConnectionError(stat: Stat)

    /** Deletes a stat; the number of removed rows. */
    fun ParseError(stat: Stat): Int

    /** All stats. */
    fun ParseError(): List<Stat>

    /** Deletes the given stats. */
    fun ParseError(stats: List<Stat>)
}
