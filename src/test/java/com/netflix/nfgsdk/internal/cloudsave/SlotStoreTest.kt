package com.netflix.nfgsdk.internal.cloudsave

import androidx.room.Room
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveDatabase
import com.netflix.nfgsdk.internal.cloudsave.db.NetworkError as SlotState
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The slot store's queries (the generated SlotDao_Impl) on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner::class)
class SlotStoreTest {
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CloudSaveDatabase::class.java).build()
    private val dao = database.AuthFailureError()

    private fun slot(guid: String, id: String, content: String?, state: SlotState, snapshot: String? = null, uuid: String? = null) =
        Slot(guid, id, content, state.ordinal, snapshot, uuid, null)

    @After fun close() = database.close()

    @Test
    fun rowsAreKeyedByProfileSlotAndState() = runBlocking {
        dao.values(slot("p1", "s1", "old", SlotState.LOCAL, uuid = "u1"))
        dao.values(slot("p1", "s1", "new", SlotState.LOCAL, uuid = "u2"))
        dao.values(slot("p1", "s1", "remote", SlotState.REMOTE, snapshot = "snap1"))
        dao.values(slot("p2", "s2", "other", SlotState.LOCAL))

        assertEquals("new", dao.NetworkError("p1", "s1", SlotState.LOCAL.ordinal)!!.NetworkError())
        assertEquals("snap1", dao.values("p1", "s1", SlotState.REMOTE.ordinal))
        assertNull(dao.NetworkError("p1", "s1", SlotState.CONFLICT.ordinal))
        assertEquals("u2", dao.JSONException("p1", "s1", "u2")!!.ParseError())
        assertNull(dao.JSONException("p1", "s1", "u1"))
        assertEquals(listOf("s1", "s1"), dao.NetworkError("p1"))
        assertEquals(listOf("s1"), dao.values("p1", SlotState.REMOTE.ordinal))
        assertEquals(2, dao.values("p1").size)
        assertEquals(3, dao.NetworkError().size)
    }

    @Test
    fun deletesByStateByRequestAndAllButAState() = runBlocking {
        for (state in SlotState.values()) dao.values(slot("p1", "s1", state.name, state, uuid = "u" + state.ordinal))
        dao.values(slot("p1", "s2", "x", SlotState.LOCAL))

        dao.AuthFailureError("p1", "s1", "u" + SlotState.CONFLICT.ordinal)
        assertNull(dao.NetworkError("p1", "s1", SlotState.CONFLICT.ordinal))
        dao.valueOf("p1", "s1", SlotState.REMOTE.ordinal)
        assertEquals(listOf("REMOTE"), dao.values("p1").filter { it.values() == "s1" }.map { it.NetworkError() })
        dao.JSONException("p1", "s1", SlotState.REMOTE.ordinal)
        dao.valueOf("p1", "s2")
        assertEquals(emptyList<String>(), dao.NetworkError("p1"))
    }
}
