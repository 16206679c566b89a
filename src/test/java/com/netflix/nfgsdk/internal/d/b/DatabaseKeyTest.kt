/*
 * Checks the database keys kept under each key name. The replacement openHelperFactory records the
 * key it is handed and returns plain SQLite, so keys can be compared across opens. A name's key is
 * made on the first open and handed out again later, and another name gets other bytes. A database
 * file left without a key in the store is deleted.
 */
package com.netflix.nfgsdk.internal.d.b

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.netflix.mediaclient.util.FakeAndroidKeyStore
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseKeyTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val sqlCipher = EncryptionHelper.openHelperFactory
    private val keys = mutableListOf<ByteArray>()

    @Before
    fun plainSqlite() {
        FakeAndroidKeyStore.install()
        // Each open appends the key it was given, so keys[0], keys[1] and keys[2] match the three
        // opens in order.
        EncryptionHelper.openHelperFactory = { keys += it; FrameworkSQLiteOpenHelperFactory() }
    }

    @After
    fun restore() {
        EncryptionHelper.openHelperFactory = sqlCipher
    }

    private fun open(keyName: String) {
        NetworkError(app, keyName).AuthFailureError(Room.databaseBuilder(app, RoomDatabase::class.java, "db"))
    }

    @Test
    fun keyIsMadeOnceAndFoundAgain() {
        // values() is false before the first open under this name and true after it.
        assertFalse(NetworkError(app, "cloud_save_encryption_key").values())

        open("cloud_save_encryption_key")
        assertTrue(NetworkError(app, "cloud_save_encryption_key").values())
        open("cloud_save_encryption_key")
        open("stats_encryption_key")

        // The same name gives equal bytes twice; the other name gives different bytes.
        assertArrayEquals(keys[0], keys[1])
        assertFalse(keys[0].contentEquals(keys[2]))
    }

    @Test
    fun databaseWhoseKeyIsLostIsDeleted() {
        val database = app.getDatabasePath("cloud_save_db")
        database.parentFile!!.mkdirs()
        // The file exists while the freshly installed fake key store holds no key for it.
        database.writeText("slots saved under a key the secure store no longer has")

        CloudSaveStore(app, null).NetworkError()

        // The deletion may finish after NetworkError() returns, so the file is polled every 20 ms
        // for up to five seconds.
        val deadline = System.currentTimeMillis() + 5000
        while (database.exists() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertFalse(database.exists())
    }
}
