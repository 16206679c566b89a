/*
 * Owns the encrypted Room database of pending stats and exposes the queries the stats pipeline
 * uses. Construction clears the database when its key is missing, opens it with the key applied,
 * and reports all stored stats to the optional callback. updateStat and flushStats report to the
 * callback again before they change rows.
 */
package com.netflix.nfgsdk.internal.stats.db

import android.content.Context

import androidx.room.Room

import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.e.a.EncryptionKeyProvider
import com.netflix.nfgsdk.internal.stats.StatsMapper
import com.netflix.nfgsdk.internal.stats.a.StatsCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal class NetworkError(
    private val context: Context,
    private val callback: StatsCallback?
) {
    private val databaseName = "stats_db"
    private val keyName = "stats_encryption_key"
    private val keyProvider = EncryptionKeyProvider(context, keyName)

    private val database: StatsDatabase
    private val statDao: StatDao

    init {
        // Without its key the existing encrypted database can't be read
        if (!keyProvider.hasKey()) {
            Log.w(TAG, "Database key not found. Clear stats database.")
            // Blocks construction until the old file is gone, so the builder below creates a fresh
            // database.
            runBlocking(Dispatchers.IO) {
                context.deleteDatabase(databaseName)
            }
        }

        val builder = Room.databaseBuilder(
            context,
            StatsDatabase::class.java,
            databaseName
        )
        database = keyProvider.applyKey(builder).build()
        statDao = database.statDao()

        runBlocking(Dispatchers.IO) {
            notifyStats(null)
        }
    }

    private fun notifyStats(profileGuid: String?) {
        // A null profile reports every stored stat; otherwise only that profile's rows are
        // reported.
        val stats = when (profileGuid == null) {
            true -> statDao.getAll()
            else -> statDao.getByProfile(profileGuid)
        }
        callback?.onStatsLoaded(stats)
    }

    fun insertStat(stat: Stat) {
        statDao.insert(stat)
    }

    /**
     * The callback sees the rows as they were before this update; the returned value is whatever
     * the DAO update returns.
     */
    fun updateStat(stat: Stat): Int {
        notifyStats(stat.profileGuid)
        val rowId = statDao.update(stat)
        return rowId
    }

    fun flushStats(statList: List<Stat>) {
        notifyStats(null)
        statDao.delete(statList)
    }

    fun getStats(profileGuid: String): List<Stat> {
        return statDao.getByProfile(profileGuid)
    }

    fun getStatBatch(profileGuid: String): List<Stat> {
        // Returns at most DB_BATCH_SIZE (25) stats for the profile, so a caller can submit in
        // batches of up to 25.
        return statDao.getByProfileLimited(profileGuid, DB_BATCH_SIZE)
    }

    fun getProfileGuids(): List<String> {
        return statDao.getProfileGuids()
    }

    fun markRetry(stat: Stat) {
        // The first retry stamps the current time and later retries keep the original; for
        // example, 0 becomes now, while a stored 1000 stays 1000.
        val firstSyncTimestamp = if (stat.firstSyncTimestamp == 0L) {
            StatsMapper.now()
        } else {
            stat.firstSyncTimestamp
        }

        // retries is also incremented on the passed object, so the caller's Stat matches the row
        // after this call.
        stat.retries++
        statDao.updateRetries(stat.uniqueKey, stat.retries, firstSyncTimestamp)
    }

    companion object {
        private const val TAG = "nf_StatsDatabaseManager"
        private const val DB_BATCH_SIZE = 25
    }
}
