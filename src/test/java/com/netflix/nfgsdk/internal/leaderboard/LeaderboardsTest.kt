/*
 * Drives LeaderboardsImpl through its public callback API against LoopbackBackend. The backend
 * answers each GraphQL operation by name from its answers map, records every request and operation
 * name, and must be started with startPlatform before calls are accepted. The helpers wrap each
 * callback in backend.await, so every call reads as a blocking result. The tests check that each
 * public call reaches its own operation with the right variables and that answers become pages,
 * entries or statuses. They also check that the name, platform and profile checks stop a call
 * before any request goes out.
 */
package com.netflix.nfgsdk.internal.leaderboard

import com.netflix.android.api.common.FetchDirection
import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.nfgsdk.internal.LoopbackBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Leaderboards as the components object builds them (`leaderboard.LeaderboardsImpl` with its logger), down to the loopback backend. */
@RunWith(RobolectricTestRunner::class)
class LeaderboardsTest {
    private val backend = LoopbackBackend()
    /**
     * Built with the LeaderboardAnalytics values logger and the backend's sdk, as the components
     * object builds it.
     */
    private val leaderboards = LeaderboardsImpl(com.netflix.nfgsdk.internal.leaderboard.a.LeaderboardAnalytics.values, backend.sdk)

    /**
     * Stops the backend after each test, since each test instance creates its own.
     */
    @After fun stop() = backend.stop()

    /**
     * Rank 2, statValue 30, player u1 with handle neo#1. The second entry in page has a null
     * publicIdentity, which surfaces as a null handle.
     */
    private val entry = """{"__typename":"NGPLeaderboard_Entry","position":1,"rank":2,"statValue":30,"player":{"__typename":"NGPPlayer",
        "id":"u1","publicIdentity":{"__typename":"PublicIdentity","handle":{"fullHandle":"neo#1"}}}}"""
    private val page = """{"__typename":"NGPLeaderboard_EntriesConnection","pageInfo":{"__typename":"PageInfo","hasNextPage":true,
        "hasPreviousPage":false,"startCursor":"a","endCursor":"b"},"edges":[{"node":$entry},{"node":{"__typename":"NGPLeaderboard_Entry",
        "position":2,"rank":2,"statValue":30,"player":{"__typename":"NGPPlayer","id":"u2","publicIdentity":null}}}]}"""

    /**
     * Puts the value under the given field of an NGPLeaderboard named "weekly" and registers it as
     * the answer for that operation name.
     */
    private fun answer(operation: String, field: String, value: String) {
        backend.answers[operation] = """{"data":{"ngpLeaderboard":{"__typename":"NGPLeaderboard","name":"weekly","$field":$value}}}"""
    }

    /**
     * Shared adapter for every call that returns a page of entries; it blocks until onResult
     * fires.
     */
    private fun entries(call: (Leaderboards.LeaderboardEntriesCallback) -> Unit) = backend.await<Leaderboards.LeaderboardEntriesResult> { cb ->
        call(object : Leaderboards.LeaderboardEntriesCallback { override fun onResult(result: Leaderboards.LeaderboardEntriesResult) = cb(result) })
    }

    private fun top() = entries { leaderboards.getTopEntries("weekly", 10, it) }

    private fun own() = backend.await<Leaderboards.LeaderboardEntryResult> { cb ->
        leaderboards.getCurrentPlayerEntry("weekly", object : Leaderboards.LeaderboardEntryCallback {
            override fun onResult(result: Leaderboards.LeaderboardEntryResult) = cb(result)
        })
    }

    @Test
    fun eachCallReachesItsQueryAndReadsItsPage() {
        // Without startPlatform every call ends as ERROR_PLATFORM_NOT_INITIALIZED, as the last
        // test shows.
        backend.startPlatform()
        backend.answers["LeaderboardInfo"] = """{"data":{"ngpLeaderboard":{"__typename":"NGPLeaderboard","name":"weekly","totalPlayerEntries":42}}}"""
        val info = backend.await<Leaderboards.LeaderboardInfoResult> { cb ->
            leaderboards.getLeaderboardInfo("weekly", object : Leaderboards.LeaderboardInfoCallback {
                override fun onResult(result: Leaderboards.LeaderboardInfoResult) = cb(result)
            })
        }
        // totalPlayerEntries 42 from the answer surfaces as info.count.
        assertEquals(42, info.info!!.count)

        answer("LeaderboardTopEntries", "topEntries", page)
        val top = top()
        assertEquals(LeaderboardStatus.OK, top.status)
        val pageRead = top.page!!
        assertEquals("a", pageRead.startCursor)
        assertEquals("b", pageRead.endCursor)
        // hasNextPage true maps to hasMoreAfterEnd, and hasPreviousPage false maps to
        // hasMoreBeforeStart.
        assertTrue(pageRead.hasMoreAfterEnd())
        assertFalse(pageRead.hasMoreBeforeStart())
        val (first, second) = pageRead.leaderboardEntries
        // The JSON statValue 30 is read as the Long score 30L.
        assertEquals(listOf(1, 2, 30L, "u1", "neo#1"), listOf(first.position, first.rank, first.score, first.playerIdentity.playerId, first.playerIdentity.handle))
        assertEquals("u2", second.playerIdentity.playerId)
        assertNull(second.playerIdentity.handle)
        // The count argument 10 goes out as the maxEntries variable.
        assertEquals(10, backend.requests.last().getJSONObject("variables").getInt("maxEntries"))

        answer("LeaderboardMoreEntriesBackward", "moreEntries", page)
        // BEFORE picks the Backward operation and sends cursor "a" as before; AFTER below picks
        // Forward and sends "b" as after.
        assertEquals("b", entries { leaderboards.getMoreEntries("weekly", "a", 5, FetchDirection.BEFORE, it) }.page!!.endCursor)
        assertEquals("a", backend.requests.last().getJSONObject("variables").getString("before"))
        answer("LeaderboardMoreEntriesForward", "moreEntries", page)
        assertEquals(2, entries { leaderboards.getMoreEntries("weekly", "b", 5, FetchDirection.AFTER, it) }.page!!.leaderboardEntries.size)
        assertEquals("b", backend.requests.last().getJSONObject("variables").getString("after"))
        answer("LeaderboardPlayerCenteredEntries", "playerCentricEntries", page)
        // The entries around the current player come from the playerCentricEntries field.
        assertEquals(2, entries { leaderboards.getEntriesAroundCurrentPlayer("weekly", 5, it) }.page!!.leaderboardEntries.size)

        answer("LeaderboardCurrentPlayerEntry", "currentPlayerEntry", entry)
        val mine = own().leaderboardEntry!!
        assertEquals(listOf(2, 30L, "u1", "neo#1"), listOf(mine.rank, mine.score, mine.playerIdentity.playerId, mine.playerIdentity.handle))
        // Exactly one operation per public call, logged in call order, so no call sends extra
        // requests.
        assertEquals(listOf("LeaderboardInfo", "LeaderboardTopEntries", "LeaderboardMoreEntriesBackward", "LeaderboardMoreEntriesForward",
            "LeaderboardPlayerCenteredEntries", "LeaderboardCurrentPlayerEntry"), backend.operations())
    }

    @Test
    fun missingBoardsEntriesAndFailuresAreStatuses() {
        backend.startPlatform()
        // A NotFoundError in place of the leaderboard becomes ERROR_UNKNOWN_LEADERBOARD.
        backend.answers["LeaderboardTopEntries"] = """{"data":{"ngpLeaderboard":{"__typename":"NGPLeaderboard_NotFoundError"}}}"""
        assertEquals(LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD, top().status)
        answer("LeaderboardCurrentPlayerEntry", "currentPlayerEntry", """{"__typename":"NGPLeaderboard_EntryNotFoundError"}""")
        assertEquals(LeaderboardStatus.ERROR_ENTRY_NOT_FOUND, own().status)
        answer("LeaderboardPlayerCenteredEntries", "playerCentricEntries", """{"__typename":"NGPLeaderboard_EntryNotFoundError"}""")
        assertEquals(LeaderboardStatus.ERROR_ENTRY_NOT_FOUND, entries { leaderboards.getEntriesAroundCurrentPlayer("weekly", 5, it) }.status)

        // Errors with null data give ERROR_INTERNAL; once the answer is removed, the same call
        // gives ERROR_NETWORK with no page.
        backend.answers["LeaderboardTopEntries"] = """{"data":null,"errors":[{"message":"boom"}]}"""
        assertEquals(LeaderboardStatus.ERROR_INTERNAL, top().status)
        backend.answers.remove("LeaderboardTopEntries")
        val lost = top()
        assertEquals(LeaderboardStatus.ERROR_NETWORK, lost.status)
        assertNull(lost.page)
    }

    @Test
    fun theNameSdkAndProfileAreCheckedBeforeAnyRequest() {
        // The empty name is rejected as ERROR_VALIDATION even though the platform is not started,
        // so validation comes before the platform check.
        assertEquals(LeaderboardStatus.ERROR_VALIDATION, entries { leaderboards.getTopEntries("", 10, it) }.status)
        assertEquals(LeaderboardStatus.ERROR_PLATFORM_NOT_INITIALIZED, top().status)
        // A started platform with no profile gives ERROR_USER_PROFILE_NOT_SELECTED.
        backend.profile = null
        backend.startPlatform()
        assertEquals(LeaderboardStatus.ERROR_USER_PROFILE_NOT_SELECTED, top().status)
        // None of the three rejected calls reached the backend.
        assertEquals(emptyList<String>(), backend.operations())
    }
}
