package com.netflix.nfgsdk.internal.stats.db

import android.content.Context
import androidx.room.Room
import com.netflix.nfgsdk.internal.d.b.NetworkError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AuthFailureError(private val context: Context, private val listener: com.netflix.nfgsdk.internal.stats.e.values?) {

    private val databaseName = "stats_db"
    private val encryptionKeyName = "stats_encryption_key"

    private val keyHelper = NetworkError(context, encryptionKeyName)
    private val dao: valueOf
    private val database: StatsDatabase

    init {
        // When keyHelper.values() returns false, the existing stats database file is deleted on an
        // IO coroutine.
        if (!keyHelper.values()) {
            CoroutineScope(Dispatchers.IO).launch {
                context.deleteDatabase(databaseName)
            }
        }
        val builder = Room.databaseBuilder(
            context,
            StatsDatabase::class.java,
            databaseName
        )
        // keyHelper configures the builder before build, under the same databaseName used for
        // deletion.
        database = keyHelper.AuthFailureError(builder).build()
        dao = database.NetworkError()

        // Blocks construction until the listener has received every stored stat once.
        runBlocking(Dispatchers.IO) {
            notifyListener(null)
        }
    }

    fun getStats(profileGuid: String): List<Stat> {
        return dao.values(profileGuid)
    }

    fun getStatsLimited(profileGuid: String): List<Stat> {
        // limit to batch of 25 max
        return dao.NetworkError(profileGuid, 25)
    }

    fun insert(stat: Stat): Int {
        // The listener is notified before the insert, so the list it gets excludes this stat.
        notifyListener(stat.profileGuid)
        return dao.AuthFailureError(stat).toInt()
    }

    fun update(stat: Stat) {
        dao.NetworkError(stat)
    }

    fun getProfileGuids(): List<String> {
        return dao.JSONException()
    }

    fun replaceAll(statList: List<Stat>) {
        notifyListener(null)
        dao.JSONException(statList)
    }

    fun incrementRetries(stat: Stat) {
        // Zero marks a stat never retried. The first retry stamps it from
        // values_3.JSONException(), and later retries keep that stamp.
        val firstSync = stat.firstSyncTimestamp.let {
            if (it == 0L) com.netflix.nfgsdk.internal.stats.values.values_3.JSONException() else it
        }
        val uniqueKey = stat.uniqueKey
        stat.retries++
        dao.valueOf(uniqueKey, stat.retries, firstSync)
    }

    /**
     * A null profileGuid sends all stats; otherwise only that profile's stats are sent.
     */
    private fun notifyListener(profileGuid: String?) {
        val stats = profileGuid?.let {
            dao.values(it)
        } ?: dao.valueOf()
        listener?.NetworkError(stats)
    }
}
