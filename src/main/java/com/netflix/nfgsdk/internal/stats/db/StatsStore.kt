/*
 * Opens a Room database of stats and wraps its DAO so that some calls first pass a stat list to an
 * optional listener. During construction, the existing database file is deleted if
 * keyHelper.values() returns false. The Room builder then passes through the key helper before it
 * is built. Finally, the listener receives one initial list. Both blocking steps run through
 * runBlocking on Dispatchers.IO, so the thread that constructs the store waits for them.
 */
package com.netflix.nfgsdk.internal.stats.db

import android.content.Context
import androidx.room.Room
import com.netflix.nfgsdk.internal.stats.StatResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class StatsStore(private val context: Context, private val listener: com.netflix.nfgsdk.internal.stats.e.values?) {

    private val databaseName = "stats_db"
    private val encryptionKeyName = "stats_encryption_key"

    /**
     * Created for encryptionKeyName; its values() check and its AuthFailureError builder step both
     * run in init before the database exists.
     */
    private val keyHelper = com.netflix.nfgsdk.internal.d.b.NetworkError(context, encryptionKeyName)
    private val dao: ParseError
    private val database: StatsDatabase

    init {
        // When the check fails, the old file is removed so the database built below starts without
        // it.
        if (!keyHelper.values()) {
            runBlocking(Dispatchers.IO) {
                context.deleteDatabase(databaseName)
            }
        }
        val builder = Room.databaseBuilder(
            context,
            StatsDatabase::class.java,
            databaseName
        )
        // database must be built before dao is read from it, and both must exist before
        // notifyListener runs.
        database = keyHelper.AuthFailureError(builder).build()
        dao = database.ParseError()

        runBlocking(Dispatchers.IO) {
            notifyListener(null)
        }
    }

    fun JSONException(profileGuid: String): List<Stat> {
        return dao.NetworkError(profileGuid)
    }

    fun valueOf(profileGuid: String): List<Stat> {
        // limit to batch of 25 max
        return dao.JSONException(profileGuid, 25)
    }

    fun valueOf(stat: Stat): Int {
        // The listener is notified before the delete, so the list it gets includes this stat.
        notifyListener(stat.profileGuid)
        return dao.ParseError(stat)
    }

    fun NetworkError(stat: Stat) {
        dao.NoConnectionError(stat)
    }

    fun values(): List<String> {
        return dao.JSONException()
    }

    /**
     * The listener is notified before the batch call, so it receives the list as it stood before
     * ParseError(statList) ran.
     */
    fun JSONException(statList: List<Stat>) {
        notifyListener(null)
        dao.ParseError(statList)
    }

    fun values(stat: Stat) {
        // Zero marks a stat never retried. The first retry stamps it with the elapsed realtime, and
        // later retries keep that stamp.
        val firstSync = stat.firstSyncTimestamp.let {
            if (it == 0L) StatResults.elapsedRealtime() else it
        }
        val uniqueKey = stat.uniqueKey
        // The count is incremented on the passed Stat itself, so the caller sees the new value;
        // for example, retries 2 becomes 3, and 3 is written with the unique key.
        stat.retries++
        dao.AuthFailureError(uniqueKey, stat.retries, firstSync)
    }

    /**
     * With a guid, the per-profile query is used; with null, dao.ParseError() supplies the list.
     * The listener is skipped when it is null.
     */
    private fun notifyListener(profileGuid: String?) {
        val stats = profileGuid?.let {
            dao.NetworkError(it)
        } ?: dao.ParseError()
        listener?.NetworkError(stats)
    }
}
