/*
 * Exercises CloudSaveImpl end to end through a LoopbackBackend. Each helper wraps one
 * callback-style call in backend.await so its result comes back as a value. Canned GraphQL replies
 * keyed by operation name are what the backend answers. The tests check which operations reach the
 * backend and in what order, that a save made with no network is kept and sent before the next
 * read, and that a conflict keeps local and remote data until resolveConflict picks one. They also
 * check that a missing platform, a missing profile and a profile switch come back as statuses.
 */
package com.netflix.nfgsdk.internal.cloudsave

import android.net.ConnectivityManager
import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.nfgsdk.internal.LoopbackBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Cloud save as the components object builds it (`cloudsave.values` with its logger), down to the loopback backend. */
@RunWith(RobolectricTestRunner::class)
class CloudSaveTest {
    private val backend = LoopbackBackend()
    private val cloudSave = CloudSaveImpl(com.netflix.nfgsdk.internal.cloudsave.a.values.values_3, backend.sdk)
    /**
     * The shadow lets a test set the active network to null; the original NetworkInfo is kept
     * beside it so it can be put back.
     */
    private val connectivity = shadowOf(backend.context.getSystemService(ConnectivityManager::class.java))
    private val network = backend.context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo

    @After fun stop() = backend.stop()

    /**
     * The timestamp's last character is the id's last character, so snap-2 reads back with a
     * version ending in 2.
     */
    private fun snapshot(id: String, base64: String) =
        """{"__typename":"NGPProgress_Snapshot","id":"$id","createTimestamp":"2026-01-0${id.last()}","directDownload":{"base64Data":"$base64"}}"""

    /**
     * Registers the reply to the next NgpProgressSaveSlot request; slotClientId is fixed at s1
     * whatever slot was saved.
     */
    private fun answerSave(id: String, base64: String) = backend.answers.put("NgpProgressSaveSlot", """{"data":{"ngpProgress_saveSlot":
        {"__typename":"NGPProgress_SaveSlotSuccess","slot":{"slotClientId":"s1","currentSnapshot":${snapshot(id, base64)}}}}}""")

    private fun answerRead(slot: String, id: String, base64: String) = backend.answers.put("NgpProgressSlot", """{"data":{"ngpProgress_slot":
        {"__typename":"NGPProgress_Slot","slotClientId":"$slot","currentSnapshot":${snapshot(id, base64)}}}}""")

    /**
     * Reads the variables of the most recent request only, so it must follow directly the call
     * whose request is checked.
     */
    private fun sent() = backend.requests.last().getJSONObject("variables")

    private fun save(id: String, base64: String) = backend.await<CloudSave.SaveSlotResult> { cb ->
        cloudSave.saveSlot(id, ExtendedSlotInfo(base64), object : CloudSave.SaveSlotCallback { override fun onResult(result: CloudSave.SaveSlotResult) = cb(result) })
    }
    private fun read(id: String) = backend.await<CloudSave.ReadSlotResult> { cb ->
        cloudSave.readSlot(id, object : CloudSave.ReadSlotCallback { override fun onResult(result: CloudSave.ReadSlotResult) = cb(result) })
    }
    private fun resolve(id: String, resolution: CloudSaveResolution) = backend.await<CloudSave.ResolveConflictResult> { cb ->
        cloudSave.resolveConflict(id, resolution, object : CloudSave.ResolveConflictCallback { override fun onResult(result: CloudSave.ResolveConflictResult) = cb(result) })
    }
    private fun delete(id: String) = backend.await<CloudSave.DeleteSlotResult> { cb ->
        cloudSave.deleteSlot(id, object : CloudSave.DeleteSlotCallback { override fun onResult(result: CloudSave.DeleteSlotResult) = cb(result) })
    }
    private fun ids() = backend.await<CloudSave.GetSlotIdsResult> { cb ->
        cloudSave.getSlotIds(object : CloudSave.GetSlotIdsCallback { override fun onResult(result: CloudSave.GetSlotIdsResult) = cb(result) })
    }

    /**
     * Read results hold the slot as ExtendedSlotInfo, so the cast is expected to succeed.
     */
    private fun base64(result: CloudSave.ReadSlotResult) = (result.slotInfo as ExtendedSlotInfo).base64String

    @Test
    fun slotsAreSavedListedReadAndDeletedAtTheBackend() {
        backend.startPlatform()
        answerSave("snap-1", "bG9jYWw=")
        assertEquals(CloudSaveStatus.OK, save("s1", "bG9jYWw=").status)
        assertEquals("s1", sent().getString("slotName"))
        assertEquals("bG9jYWw=", sent().getString("base64Data"))

        // The backend's order, s2 before s1, is the order slotIds keeps.
        backend.answers["NgpProgressGetSlotIds"] = """{"data":{"ngpProgress_slots":[{"slotClientId":"s2","currentSnapshot":{"id":"snap-9"}},
            {"slotClientId":"s1","currentSnapshot":{"id":"snap-1"}}]}}"""
        assertEquals(listOf("s2", "s1"), ids().slotIds)

        answerRead("s1", "snap-2", "bmV3")
        val read = read("s1")
        assertEquals(CloudSaveStatus.OK, read.status)
        assertEquals("bmV3", base64(read))
        assertEquals("2026-01-02", (read.slotInfo as ExtendedSlotInfo).version)

        backend.answers["NgpProgressDeleteSlot"] = """{"data":{"ngpProgress_deleteSlot":{"__typename":"NGPProgress_DeleteSlotSuccess",
            "slotClientId":"s1","lastSnapshotId":"snap-2"}}}"""
        assertEquals(CloudSaveStatus.OK, delete("s1").status)
        // The request goes out before its answer arrives, so snap-2 here comes from the read
        // before, not from the delete reply.
        assertEquals("snap-2", sent().getString("snapShotId"))
        assertEquals(listOf("NgpProgressSaveSlot", "NgpProgressGetSlotIds", "NgpProgressSlot", "NgpProgressDeleteSlot"), backend.operations())
    }

    @Test
    fun aSaveMadeOfflineIsSentAtTheNextRead() {
        backend.startPlatform()
        // With no active network the save still reports OK and the slot is listed, yet the backend
        // sees no operation.
        connectivity.setActiveNetworkInfo(null)
        assertEquals(CloudSaveStatus.OK, save("s1", "bG9jYWw=").status)
        assertEquals(listOf("s1"), ids().slotIds)
        assertEquals(emptyList<String>(), backend.operations())

        connectivity.setActiveNetworkInfo(network)
        // Both replies are queued before the read, because the held save is sent first and the
        // read follows, as the operation list shows.
        answerSave("snap-1", "bG9jYWw=")
        answerRead("s1", "snap-1", "bG9jYWw=")
        val read = read("s1")
        assertEquals(CloudSaveStatus.OK, read.status)
        assertEquals("bG9jYWw=", base64(read))
        assertEquals(listOf("NgpProgressSaveSlot", "NgpProgressSlot"), backend.operations())
    }

    @Test
    fun aConflictReportsBothSidesUntilOneIsKept() {
        backend.startPlatform()
        backend.answers["NgpProgressSaveSlot"] = """{"data":{"ngpProgress_saveSlot":{"__typename":"NGPProgress_SlotConflictError",
            "currentSnapshot":${snapshot("snap-2", "cmVtb3Rl")}}}}"""
        // Both slots get the same conflict reply, so s1 and s2 each end up with a local and a
        // remote side.
        for (slot in listOf("s1", "s2")) {
            val saved = save(slot, "bG9jYWw=")
            assertEquals(CloudSaveStatus.SLOT_CONFLICT, saved.status)
            assertEquals("bG9jYWw=", saved.conflictResolution!!.local!!.base64String)
            assertEquals("cmVtb3Rl", saved.conflictResolution!!.remote!!.base64String)
        }
        // A normal read reply does not clear the stored conflict: the read still reports
        // SLOT_CONFLICT with both sides.
        answerRead("s1", "snap-2", "cmVtb3Rl")
        val read = read("s1")
        assertEquals(CloudSaveStatus.SLOT_CONFLICT, read.status)
        assertEquals("bG9jYWw=", read.conflictResolution!!.local!!.base64String)
        assertEquals("cmVtb3Rl", read.conflictResolution!!.remote!!.base64String)

        answerSave("snap-3", "bG9jYWw=")
        assertEquals(CloudSaveStatus.OK, resolve("s1", CloudSaveResolution.KEEP_LOCAL).status)
        // KEEP_LOCAL saves the local data again against snap-2, the remote snapshot that caused
        // the conflict.
        assertEquals("snap-2", sent().getString("snapShotId"))
        assertEquals("bG9jYWw=", sent().getString("base64Data"))
        assertEquals(CloudSaveStatus.OK, resolve("s2", CloudSaveResolution.KEEP_REMOTE).status)
        // Only four operations: KEEP_REMOTE for s2 sent no request of its own.
        assertEquals(listOf("NgpProgressSaveSlot", "NgpProgressSaveSlot", "NgpProgressSlot", "NgpProgressSaveSlot"), backend.operations())

        // Offline reads now return the kept side: local data for s1 and remote data for s2, both
        // with status OK.
        connectivity.setActiveNetworkInfo(null)
        assertEquals("bG9jYWw=", base64(read("s1")))
        val kept = read("s2")
        assertEquals(CloudSaveStatus.OK, kept.status)
        assertEquals("cmVtb3Rl", base64(kept))
    }

    @Test
    fun aConflictReadWhileTheBackendFailsStaysAConflict() {
        backend.startPlatform()
        backend.answers["NgpProgressSaveSlot"] = """{"data":{"ngpProgress_saveSlot":{"__typename":"NGPProgress_SlotConflictError",
            "currentSnapshot":${snapshot("snap-2", "cmVtb3Rl")}}}}"""
        assertEquals(CloudSaveStatus.SLOT_CONFLICT, save("s1", "bG9jYWw=").status)
        // With the replies cleared, the backend has no answer for the read, yet the stored
        // conflict is still reported with both sides.
        backend.answers.clear()
        val read = read("s1")
        assertEquals(CloudSaveStatus.SLOT_CONFLICT, read.status)
        assertEquals("bG9jYWw=", read.conflictResolution!!.local!!.base64String)
        assertEquals("cmVtb3Rl", read.conflictResolution!!.remote!!.base64String)
    }

    @Test
    fun noPlatformNoProfileAndAProfileSwitchAreStatuses() {
        // Before startPlatform, ids() reports ERROR_PLATFORM_NOT_INITIALIZED.
        assertEquals(CloudSaveStatus.ERROR_PLATFORM_NOT_INITIALIZED, ids().status)
        backend.profile = null
        backend.startPlatform()
        assertEquals(CloudSaveStatus.ERROR_USER_PROFILE_NOT_SELECTED, save("s1", "bG9jYWw=").status)

        backend.profile = LoopbackBackend.profile("p1")
        answerRead("s1", "snap-1", "cmVtb3Rl")
        // onRequest switches the profile while the read is in flight, so the answer arrives for
        // another profile and the result carries no data.
        backend.onRequest = { backend.profile = LoopbackBackend.profile("p2") }
        val read = read("s1")
        assertEquals(CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH, read.status)
        assertNull(base64(read))
    }
}
