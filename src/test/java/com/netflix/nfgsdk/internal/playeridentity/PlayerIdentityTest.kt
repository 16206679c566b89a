/*
 * Runs PlayerIdentityImpl against LoopbackBackend. The current player is read from the profile set
 * on the backend before startPlatform. Look-ups by id go out as one NgpPublicUsers request, and
 * its answer list becomes a map of per-id results under an overall status. The second test checks
 * the order of failures: no platform, then no profile, then a failed look-up.
 */
package com.netflix.nfgsdk.internal.playeridentity

import com.netflix.android.api.player.NetflixPlayerIdentity
import com.netflix.android.api.player.RequestStatus
import com.netflix.nfgsdk.internal.LoopbackBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Player identity as the components object builds it (`PlayerIdentityImpl`), down to the loopback backend. */
@RunWith(RobolectricTestRunner::class)
class PlayerIdentityTest {
    private val backend = LoopbackBackend()
    private val identity = PlayerIdentityImpl(backend.sdk)

    @After fun stop() = backend.stop()

    /**
     * Blocks until the identities callback delivers its result.
     */
    private fun lookUp(vararg ids: String) = backend.await<NetflixPlayerIdentity.GetPlayerIdentitiesResult> { cb ->
        identity.getPlayerIdentities(ids.toList(), object : NetflixPlayerIdentity.GetPlayerIdentitiesCallback {
            override fun onGetPlayerIdentities(result: NetflixPlayerIdentity.GetPlayerIdentitiesResult) = cb(result)
        })
    }

    @Test
    fun theCurrentPlayerAndOtherPlayersByIdComeFromTheProfileAndTheBackend() {
        // The extra fields are appended to the profile JSON; ucid u9 becomes playerId and
        // fullHandle becomes handle.
        backend.profile = LoopbackBackend.profile("p1", ""","ucid":"u9","fullHandle":"me#9"""")
        backend.startPlatform()
        val me = identity.getCurrentPlayer()!!
        assertEquals("u9", me.playerId)
        assertEquals("me#9", me.handle)

        // A mixed answer: u1 is found, and u2 comes back as a NotFoundError.
        backend.answers["NgpPublicUsers"] = """{"data":{"ngpPublicUsers":[
            {"__typename":"NGPPublicUser","id":"u1","publicIdentity":{"__typename":"PublicIdentity","handle":{"fullHandle":"neo#1"}}},
            {"__typename":"NGPPublicUserNotFoundError","userId":"u2","localizedDescription":{"value":"no such player"}}]}}"""
        val result = lookUp("u1", "u2")
        // Both ids go out in the order given, in a single request.
        assertEquals(listOf("u1", "u2"), backend.requests.single().getJSONObject("variables").getJSONArray("userIds").let { ids ->
            (0 until ids.length()).map { ids.getString(it) } })
        // The overall status stays OK although u2 failed; failures are reported per id.
        assertEquals(RequestStatus.OK, result.status)
        val found = result.identities!!.getValue("u1")
        assertEquals(RequestStatus.OK, found.status)
        assertEquals("neo#1", found.playerIdentity!!.handle)
        val missing = result.identities!!.getValue("u2")
        // A NotFoundError member becomes ERROR_UNKNOWN with no identity but with its localized
        // description.
        assertEquals(RequestStatus.ERROR_UNKNOWN, missing.status)
        assertNull(missing.playerIdentity)
        assertEquals("no such player", missing.description)
    }

    @Test
    fun noPlatformNoProfileAndAFailedLookUp() {
        // Before startPlatform there is no current player, and a look-up reports the platform as
        // not initialized.
        assertNull(identity.getCurrentPlayer())
        assertEquals(RequestStatus.ERROR_PLATFORM_NOT_INITIALIZED, lookUp("u1").status)
        backend.profile = null
        backend.startPlatform()
        assertNull(identity.getCurrentPlayer())
        // With no profile, a look-up ends as ERROR_UNKNOWN with no identities map at all.
        val failed = lookUp("u1")
        assertEquals(RequestStatus.ERROR_UNKNOWN, failed.status)
        assertNull(failed.identities)
    }
}
