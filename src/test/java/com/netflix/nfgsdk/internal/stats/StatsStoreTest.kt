/*
 * Exercises the Room stats store on plain framework SQLite. Before each test the EncryptionHelper
 * factory is swapped for FrameworkSQLiteOpenHelperFactory, and after it the saved factory is
 * restored and the executor shut down. Every store call, including construction, runs on one
 * background thread. The logger records only the unique keys of each stats list handed to its list
 * method. Tests cover the per-profile batch limit, delete counting with its summary, and retry
 * bookkeeping against StatResults.isWithinRetention.
 */
package com.netflix.nfgsdk.internal.stats

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.netflix.android.api.stats.StatsStatus
import com.netflix.nfgsdk.internal.d.b.EncryptionHelper
import com.netflix.nfgsdk.internal.stats.db.Stat
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock

/** The stats store (`stats_db`) on Robolectric's SQLite, as the stats implementation uses it. */
@RunWith(RobolectricTestRunner::class)
class StatsStoreTest {
    /**
     * Each entry holds the uniqueKeys of one list the store passed to the logger.
     */
    private val summaries = mutableListOf<List<String>>()
    private val logger = object : com.netflix.nfgsdk.internal.stats.e.values {
        override fun NetworkError(stat: Stat, submitNow: Boolean) {}
        override fun NetworkError(stat: Stat, status: String, submitNow: Boolean) {}
        override fun AuthFailureError(status: StatsStatus, throwable: Throwable) {}
        override fun NetworkError(statName: String) {}
        override fun values(statName: String, status: String) {}
        override fun NetworkError(stats: List<Stat>) {
            summaries += stats.map { it.uniqueKey }
        }
    }
    /**
     * A single thread, so every store call runs one at a time in submission order.
     */
    private val io = Executors.newSingleThreadExecutor()
    /**
     * Kept so restore can put the original factory back for later tests in the same process.
     */
    private val sqlCipher = EncryptionHelper.openHelperFactory

    // Room refuses queries on the main thread, so the store is used from another one, as the stats executor does.
    private fun <T> off(block: () -> T): T = io.submit(block).get()

    private fun store() = off { com.netflix.nfgsdk.internal.stats.db.StatsStore(RuntimeEnvironment.getApplication(), logger) }

    @Before
    fun plainSqlite() {
        // Must run before store() opens the database, because the factory is read when it opens.
        EncryptionHelper.openHelperFactory = { FrameworkSQLiteOpenHelperFactory() }
    }

    @After
    fun restore() {
        EncryptionHelper.openHelperFactory = sqlCipher
        io.shutdown()
    }

    @Test
    fun batchesHoldAProfilesOldest25Stats() {
        val store = store()
        off {
            (29 downTo 0).forEach { store.NetworkError(Stat("a$it", "A", "score", it.toLong(), 1000L + it)) }
            store.NetworkError(Stat("b", "B", "score", 7, 1))
        }
        // Of 30 stats for A, the batch holds a0..a24, so its order comes from the store rather
        // than from insertion order.
        assertEquals((0..24).map { "a$it" }, off { store.valueOf("A") }.map { it.uniqueKey })
        assertEquals(listOf("b"), off { store.valueOf("B") }.map { it.uniqueKey })
        // values lists each profile that has stored stats.
        assertEquals(setOf("A", "B"), off { store.values() }.toSet())
    }

    @Test
    fun deletingAStatCountsOnceAndSummarizesTheProfileFirst() {
        val store = store()
        val stat = Stat("k", "A", "score", 3, 1)
        off { store.NetworkError(stat) }
        // The first delete returns 1 and logs a summary of profile A that still contains "k", so
        // the summary is taken before the row goes.
        assertEquals(1, off { store.valueOf(stat) })
        assertEquals(listOf("k"), summaries.last())
        // Deleting the same stat again returns 0.
        assertEquals(0, off { store.valueOf(stat) })
        assertTrue(off { store.JSONException("A") }.isEmpty())
    }

    @Test
    fun aRetriedStatIsKeptSixHoursFromItsFirstRetry() {
        val store = store()
        val stat = Stat("k", "A", "score", 3, 1)
        off { store.NetworkError(stat) }
        assertTrue(StatResults.isWithinRetention(stat))
        // values records a retry: retries becomes 1 and firstSyncTimestamp is set.
        off { store.values(stat) }
        val firstRetry = off { store.valueOf("A") }.single()
        assertEquals(1, firstRetry.retries)
        assertTrue(firstRetry.firstSyncTimestamp > 0)

        // Five hours later a second retry raises retries to 2 and keeps the first timestamp, so
        // the window is still counted from the first retry.
        ShadowSystemClock.advanceBy(Duration.ofHours(5))
        off { store.values(firstRetry) }
        val secondRetry = off { store.valueOf("A") }.single()
        assertEquals(2, secondRetry.retries)
        assertEquals(firstRetry.firstSyncTimestamp, secondRetry.firstSyncTimestamp)
        assertTrue(StatResults.isWithinRetention(secondRetry))

        // One more hour brings the total to six hours after the first retry, and the stat is no
        // longer within retention.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        assertFalse(StatResults.isWithinRetention(secondRetry))
    }
}
