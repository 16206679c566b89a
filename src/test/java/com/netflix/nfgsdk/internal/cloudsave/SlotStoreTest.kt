/*
 * Runs CloudSaveStore's slot queries on plain SQLite. The fake key store is installed and
 * EncryptionHelper.openHelperFactory is replaced before the store is built, then restored after
 * each test. Each row holds a profile guid, a slot id, content, a SlotState ordinal, a snapshot id
 * and a uuid. The tests check lookups by state and by uuid, the slot-id listings, the summaries
 * handed to logCloudSaveDb and the delete queries by state, by uuid, by slot and for all states
 * but one.
 */
package com.netflix.nfgsdk.internal.cloudsave

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.mediaclient.util.FakeAndroidKeyStore
import com.netflix.nfgsdk.internal.cloudsave.a.AuthFailureError as CloudSaveCl
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore
import com.netflix.nfgsdk.internal.cloudsave.db.SlotState
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.d.b.EncryptionHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The cloud save store's queries (the generated SlotDao_Impl) on Robolectric's SQLite: SQLCipher's
 * native library does not load here, so EncryptionHelper's factory seam hands Room plain SQLite.
 */
@RunWith(RobolectricTestRunner::class)
class SlotStoreTest {
    private val sqlCipher = EncryptionHelper.openHelperFactory
    /**
     * Each logCloudSaveDb call appends its list, so the entry sizes show how many rows each
     * summary covered.
     */
    private val summaries = mutableListOf<List<Slot>>()
    private val logger = object : CloudSaveCl {
        override fun logClReadRequest(readType: CloudSaveReadType, slotName: String?, key: String?, data: ByteArray?) {}
        override fun logClReadResponse(readType: CloudSaveReadType, slotName: String?, key: String?, respCodeName: String, payload: String?) {}
        override fun logClWriteRequest(writeType: CloudSaveWriteType, slotName: String?, key: String?, data: ByteArray?) {}
        override fun logClWriteResponse(writeType: CloudSaveWriteType, slotName: String?, key: String?, respCodeName: String, payload: String?) {}
        override fun logClResolveRequest(resolution: CloudSaveResolution, slotName: String?, key: String?) {}
        override fun logClResolveResponse(resolution: CloudSaveResolution, slotName: String?, key: String?, respCodeName: String, payload: String?) {}
        override fun logError(status: CloudSaveStatus, throwable: Throwable) {}
        override fun logCloudSaveDb(slots: List<Slot>) { summaries += slots }
    }
    /**
     * Order matters here: the fake key store and the plain-SQLite factory must be in place before
     * CloudSaveStore is built and its NetworkError() runs.
     */
    private val store = run {
        FakeAndroidKeyStore.install()
        EncryptionHelper.openHelperFactory = { FrameworkSQLiteOpenHelperFactory() }
        CloudSaveStore(RuntimeEnvironment.getApplication(), logger).also { it.NetworkError() }
    }

    /**
     * Puts back the factory captured at construction, so later tests get the original.
     */
    @After fun restore() { EncryptionHelper.openHelperFactory = sqlCipher }

    /**
     * SlotState is stored by ordinal; the last Slot field is null in every row made here.
     */
    private fun slot(guid: String, id: String, content: String?, state: SlotState, snapshot: String? = null, uuid: String? = null) =
        Slot(guid, id, content, state.ordinal, snapshot, uuid, null)

    @Test
    fun rowsAreKeyedByProfileSlotAndState() = runBlocking {
        store.NetworkError(slot("p1", "s1", "old", SlotState.LOCAL, uuid = "u1"))
        // Same profile, slot and state as the row before, so the lookups below see content new and
        // uuid u2, and u1 is gone.
        store.AuthFailureError(slot("p1", "s1", "new", SlotState.LOCAL, uuid = "u2"))
        store.NetworkError(slot("p1", "s1", "remote", SlotState.REMOTE, snapshot = "snap1"))
        store.NetworkError(slot("p2", "s2", "other", SlotState.LOCAL))

        assertEquals("new", store.values("p1", "s1", SlotState.LOCAL.ordinal)!!.NetworkError())
        assertEquals("snap1", store.NetworkError("p1", "s1", SlotState.REMOTE.ordinal))
        assertNull(store.values("p1", "s1", SlotState.CONFLICT.ordinal))
        assertEquals("u2", store.valueOf("p1", "s1", "u2")!!.ParseError())
        assertNull(store.valueOf("p1", "s1", "u1"))
        // loadSlotIds lists s1 once per row, LOCAL and REMOTE, so the duplicate is expected.
        assertEquals(listOf("s1", "s1"), store.loadSlotIds("p1"))
        assertEquals(listOf("s1"), store.loadSlotIdsPage("p1", SlotState.REMOTE.ordinal))
        assertEquals(listOf("s2"), store.loadNonRemoteSlotIds("p2"))

        // valueOf("p1") covers p1's two rows and valueOf(null) all three rows, giving sizes 2 and
        // 3.
        store.valueOf("p1")
        store.valueOf(null)
        assertEquals(listOf(2, 3), summaries.map { it.size })
    }

    @Test
    fun deletesByStateByRequestAndAllButAState() = runBlocking {
        // One s1 row per SlotState, uuid "u" plus the state's ordinal, so each row can be
        // addressed by state or by uuid.
        for (state in SlotState.values()) store.NetworkError(slot("p1", "s1", state.name, state, uuid = "u" + state.ordinal))
        store.NetworkError(slot("p1", "s2", "x", SlotState.LOCAL))

        // Removes only the row with the CONFLICT uuid.
        store.JSONException("p1", "s1", "u" + SlotState.CONFLICT.ordinal)
        assertNull(store.values("p1", "s1", SlotState.CONFLICT.ordinal))
        // Removes every s1 row but the REMOTE one, so no non-remote s1 is left.
        store.AuthFailureError("p1", "s1", SlotState.REMOTE.ordinal)
        assertEquals(emptyList<String>(), store.loadNonRemoteSlotIds("p1").filter { it == "s1" })
        // Then the REMOTE row goes by state, and the next call removes s2, leaving p1 with no
        // slots.
        store.JSONException("p1", "s1", SlotState.REMOTE.ordinal)
        store.NetworkError("p1", "s2")
        assertEquals(emptyList<String>(), store.loadSlotIds("p1"))
    }
}
