/*
 * Tests NgpStoreApi's shared store against content providers in Robolectric. These are the app's
 * own provider, at its package name plus ".ngpstore", and other games' providers registered in the
 * shadow package manager with an intent filter for NoConnectionError.ACTION. Each store is a
 * column named after it, whose value is a Gson-encoded blob. Writes reach every provider found,
 * asynchronously. Reads pass each provider's blob through the reader's isResponseValid and hand
 * back the newest one it accepts.
 */
package com.netflix.nfgsdk.internal.storage

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.HandlerThread
import com.google.gson.Gson
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NgpStoreApiTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val gson = Gson()

    private val clientContext = object : PlatformClientContext {
        override fun ParseError() = app
        override fun JSONException() = app
        override fun getApplicationContext() = app
        override fun valueOf() = TODO()
        override fun Request() = TODO()
        override fun AuthFailureError() = 0L
        override fun NoConnectionError() = "unique-id"
        override fun NetworkError() = gson
    }

    private val agentThread = HandlerThread("nfagent").apply { start() }

    private val serviceProvider = object : com.netflix.mediaclient.service.valueOf {
        override fun AuthFailureError() = TODO()
        override fun valueOf() = TODO()
        override fun JSONException(name: String?) = TODO()
        override fun JSONException() = agentThread
        override fun <T : Agent?> values(agentClass: Class<T>?) = TODO()
        override fun <T : Agent?> valueOf(agentClass: Class<T>?, listener: AgentReadyListener<in T>?) = TODO()
        override fun values() = TODO()
    }

    /** Another game's shared-store provider: its own stores, kept in memory. */
    class OtherGameProvider : ContentProvider() {
        private val stores = HashMap<String, String?>()
        override fun onCreate() = true
        /**
         * Each projection column names a store: the one row holds that store's string, or null if
         * it was never written.
         */
        override fun query(uri: Uri, projection: Array<String>, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply { addRow(projection.map { stores[it] }) }
        override fun update(uri: Uri, values: ContentValues, selection: String?, args: Array<String>?): Int {
            // Every key written is a store name; the count of keys is returned as the rows
            // affected.
            values.keySet().forEach { stores[it] = values.getAsString(it) }
            return values.size()
        }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    private fun installOtherGame(packageName: String): Uri {
        val info = ProviderInfo().apply {
            this.packageName = packageName
            name = OtherGameProvider::class.java.name
            authority = "$packageName.ngpstore"
            exported = true
        }
        // Robolectric creates the provider and registers it under the authority. The package
        // manager entry and the intent filter let a lookup by NoConnectionError.ACTION find it.
        Robolectric.buildContentProvider(OtherGameProvider::class.java).create(info)
        val pm = shadowOf(app.packageManager)
        pm.addOrUpdateProvider(info)
        pm.addIntentFilterForProvider(ComponentName(packageName, info.name), IntentFilter(NoConnectionError.ACTION))
        return Uri.parse("content://${info.authority}")
    }

    private fun storedIn(uri: Uri, store: String): String? =
        app.contentResolver.query(uri, arrayOf(store), null, null, null)!!.use { if (it.moveToFirst()) it.getString(0) else null }

    private fun <T> read(start: (NgpStoreApi.AuthFailureError<T>) -> Unit, valid: (T) -> Boolean): T? {
        val done = CompletableFuture<T?>()
        start(object : NgpStoreApi.AuthFailureError<T> {
            override fun isResponseValid(data: T) = valid(data)
            override fun onNgpStoreReadDone(data: T?) { done.complete(data) }
        })
        // Waits at most 5 s; if onNgpStoreReadDone never runs, get throws a TimeoutException and
        // the test fails.
        return done.get(5, TimeUnit.SECONDS)
    }

    @Test
    fun blobIsWrittenToEveryProviderAndReadBack() {
        val own = Uri.parse("content://${app.packageName}.ngpstore")
        val other = installOtherGame("com.example.othergame")
        val api = NgpStoreApi.createNgpStoreApi(clientContext, serviceProvider)

        api.writeDeviceIdStore(NgpStoreApi.NgpDeviceIdStoreBlob().apply {
            deviceIdToken = "device-1"; creationTimeInMs = 1000; writer = app.packageName
        })
        // The write is asynchronous, so the test polls every 20 ms, for up to 5 s, until both
        // providers hold a blob.
        val deadline = System.currentTimeMillis() + 5000
        while ((storedIn(own, "ngpdeviceidstore") == null || storedIn(other, "ngpdeviceidstore") == null) &&
            System.currentTimeMillis() < deadline) Thread.sleep(20)

        for (uri in listOf(own, other)) {
            assertEquals("device-1", gson.fromJson(storedIn(uri, "ngpdeviceidstore"), NgpStoreApi.NgpDeviceIdStoreBlob::class.java).deviceIdToken)
        }
        assertEquals("device-1", read<NgpStoreApi.NgpDeviceIdStoreBlob>(api::readDeviceIdStore) { true }!!.deviceIdToken)
        // No SSO blob was ever written, so its read completes with null.
        assertNull(read<NgpStoreApi.NgpSsoStoreBlob>(api::readSsoStore) { true })
    }

    @Test
    fun readerGetsTheNewestBlobItAccepts() {
        val own = Uri.parse("content://${app.packageName}.ngpstore")
        // mapOf keeps insertion order, so the own package gets 3000, first 2000 and second 1000.
        val stores = mapOf(own to app.packageName, installOtherGame("com.example.first") to "com.example.first",
            installOtherGame("com.example.second") to "com.example.second")
        var time = 3000L
        for ((uri, writer) in stores) {
            val blob = NgpStoreApi.LogoutStoreBlob().apply { this.writer = writer; creationTimeInMs = time; sharedSignOutTime = time }
            app.contentResolver.update(uri, ContentValues().apply { put("logoutstore", gson.toJson(blob)) }, null, null)
            time -= 1000
        }
        val api = NgpStoreApi.createNgpStoreApi(clientContext, serviceProvider)

        // As the user agent reads it: its own package's logout does not count.
        val blob = read<NgpStoreApi.LogoutStoreBlob>(api::readLogoutStore) { it.writer != app.packageName }

        // The own package's 3000 is the newest but is rejected; of the accepted blobs, first at
        // 2000 beats second at 1000.
        assertEquals("com.example.first", blob!!.writer)
        assertEquals(2000L, blob.sharedSignOutTime)
    }
}
