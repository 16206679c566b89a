/*
 * Runs StatsImpl end to end against a LoopbackBackend. Each test queues canned GraphQL answers by
 * operation name in backend.answers, calls the stats API, then waits on backend.requests or on the
 * logged outcomes. It then checks what was sent and what came back. The logger records every
 * outcome it gets as "name=status", so the order of the logged list is the order in which stats
 * were settled. backend.await turns callbacks into return values, and each callback object is
 * added to callbacks so it stays reachable until it fires.
 */
package com.netflix.nfgsdk.internal.stats

import com.netflix.android.api.stats.StatItem
import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.LoopbackBackend
import com.netflix.nfgsdk.internal.NetflixSdkImpl
import com.netflix.nfgsdk.internal.stats.db.Stat
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Stats as the components object builds them (`stats.StatsImpl` with its logger), down to the loopback backend. */
@RunWith(RobolectricTestRunner::class)
class StatsTest {
    private val backend = LoopbackBackend()
    /** Each stat's outcome as the logger gets it. */
    private val logged = CopyOnWriteArrayList<String>()
    /**
     * Kotlin interface delegation: every member of e.values goes to
     * StatsAnalytics.AuthFailureError except NetworkError, which receives each stat with its
     * status and is recorded here.
     */
    private val logger = object : com.netflix.nfgsdk.internal.stats.e.values by com.netflix.nfgsdk.internal.stats.e.StatsAnalytics.AuthFailureError {
        override fun NetworkError(stat: Stat, status: String, submitNow: Boolean) {
            // Gives entries such as "coins=OK". The tests poll this list with waitFor while it is
            // being filled, hence the copy-on-write list.
            logged += "${stat.name}=$status"
        }
    }
    /**
     * Built on first use, which happens inside a test body, after start() has brought the
     * backend's platform up.
     */
    private val stats by lazy { StatsImpl(logger, backend.sdk) }
    /** The game holds its callbacks; the stats hold them weakly. */
    private val callbacks = ArrayList<Any>()

    @Before fun start() = backend.startPlatform()
    @After fun stop() = backend.stop()

    private fun item(name: String, value: Long) = StatItem(name, value)

    /**
     * Builds one success entry per pair, in pair order, each with statValue 1 and the pair's
     * number as aggregatedStatValue; ("coins" to 12, "gems" to 1) gives two entries. The answer
     * stays in place for later batches, as both submissions in the first test use it.
     */
    private fun answerBatch(vararg aggregated: Pair<String, Int>) = backend.answers.put("SubmitStatsBatch",
        """{"data":{"ngpStat_submitStatValues":[${aggregated.joinToString(",") { (name, value) ->
            """{"__typename":"NGPStat_SubmitStatValueSuccess","statDefinitionName":"$name","statValue":1,"aggregatedStatValue":$value}""" }}]}}""")

    private fun answerAggregated(value: Int) = backend.answers.put("GetAggregatedStatValue", """{"data":{"ngpStat_aggregatedStatValue":
        {"__typename":"NGPStat_StatValueSuccess","statDefinitionName":"coins","aggregatedStatValue":$value}}}""")

    private fun aggregated(name: String) = backend.await<Stats.AggregatedStatResult> { cb ->
        stats.getAggregatedStat(name, object : Stats.AggregatedStatCallback {
            override fun onResult(result: Stats.AggregatedStatResult) = cb(result)
        }.also { callbacks += it })
    }

    /**
     * Defaults to the newest request and returns the stat names of its statsArray in the order
     * they were sent.
     */
    private fun sentNames(request: Int = backend.requests.size - 1) = backend.requests[request].getJSONObject("variables").getJSONArray("statsArray")
        .let { array -> (0 until array.length()).map { array.getJSONObject(it).getString("statDefinitionName") } }

    @Test
    fun statsAreSentAndTheAggregatedValueIsRead() {
        answerBatch("coins" to 12)
        stats.submitStat(item("coins", 5))
        // submitStat takes no callback, so the logger is the only place its outcome shows.
        backend.waitFor { logged.isNotEmpty() }
        assertEquals(listOf("coins=OK"), logged)
        val sent = backend.requests.single().getJSONObject("variables").getJSONArray("statsArray").getJSONObject(0)
        assertEquals("coins", sent.getString("statDefinitionName"))
        assertEquals(5, sent.getInt("statValue"))

        val now = backend.await<Stats.SubmitStatResult> { cb ->
            stats.submitStatNow(item("coins", 5), object : Stats.SubmitStatCallback {
                override fun onResult(result: Stats.SubmitStatResult) = cb(result)
            }.also { callbacks += it })
        }
        assertEquals(StatsStatus.OK, now.status)
        // 12 comes from the queued batch answer, not from the 5 that was sent: the result carries
        // the server's aggregated value.
        assertEquals(12L, now.aggregatedStat!!.value)

        answerAggregated(42)
        val read = aggregated("coins")
        assertEquals(StatsStatus.OK, read.status)
        assertEquals(42L, read.aggregatedStat!!.value)
        assertEquals("coins", backend.requests.last().getJSONObject("variables").getString("aggregatedStatName"))
    }

    private fun answerError(type: String) = backend.answers.put("SubmitStatsBatch",
        """{"data":null,"errors":[{"message":"down","extensions":{"errorType":"$type"}}]}""")

    @Test
    fun statsAreKeptWhileTheNetworkOrServiceIsDownAndSentBeforeTheAggregatedValueIsRead() {
        // No batch answer is queued yet, so this first request settles nothing. The test only
        // waits until the request has been made, and no outcome is logged for it.
        stats.submitStat(item("coins", 5))
        backend.waitFor { backend.requests.size == 1 }
        answerError("UNAVAILABLE")
        // Under UNAVAILABLE the second request fails too, and both stats are kept for a later
        // batch.
        stats.submitStat(item("gems", 1))
        backend.waitFor { backend.requests.size == 2 }
        answerBatch("coins" to 12, "gems" to 1)
        answerAggregated(42)
        // Reading an aggregated value first sends the kept stats, so the third batch request comes
        // before the query.
        assertEquals(42L, aggregated("coins").aggregatedStat!!.value)
        assertEquals(listOf("SubmitStatsBatch", "SubmitStatsBatch", "SubmitStatsBatch", "GetAggregatedStatValue"), backend.operations())
        assertEquals(listOf("coins", "gems"), sentNames(2))
        // Failed attempts log nothing; each stat is logged once, when it finally succeeds.
        assertEquals(listOf("coins=OK", "gems=OK"), logged)

        // Unlike UNAVAILABLE, an INTERNAL error settles the stat at once with ERROR_INTERNAL.
        answerError("INTERNAL")
        stats.submitStat(item("old", 1))
        backend.waitFor { logged.size == 3 }
        assertEquals("old=ERROR_INTERNAL", logged.last())
    }

    @Test
    fun aProfilesStatsGoInItsOwnBatchAndAreDroppedWhenItLeavesTheAccount() {
        backend.profile = LoopbackBackend.profile("C")
        stats.submitStat(item("left", 1))
        backend.waitFor { backend.requests.size == 1 }
        backend.profile = LoopbackBackend.profile("A")
        // The account now holds only profile A, so C has left it; the single profile-change
        // listener is told next.
        backend.accountProfiles = listOf(backend.profile!!)
        backend.listeners.single().onProfileChange(true)
        backend.waitFor { logged.isNotEmpty() }
        assertEquals(listOf("left=ERROR_USER_PROFILE_NOT_SELECTED"), logged)

        answerBatch("gems" to 1)
        stats.submitStat(item("gems", 1))
        backend.waitFor { logged.size == 2 }
        // The new batch holds only gems: the stat submitted under C is not sent again.
        assertEquals(listOf("gems"), sentNames())
    }

    @Test
    fun aStatSubmittedNowPastItsTimeoutAnswersNetworkErrorOnceAndStillGoes() {
        // The 30-second timeout, shortened through the constructor's own parameter.
        val quick = StatsImpl::class.java.getDeclaredConstructor(com.netflix.nfgsdk.internal.stats.e.values::class.java,
            NetflixSdkImpl::class.java, Long::class.javaPrimitiveType, Function1::class.java)
            .apply { isAccessible = true }
            .newInstance(logger, backend.sdk, 200L, { agent: UserAgent -> com.netflix.nfgsdk.internal.stats.a.AggregatedStatSource(agent) })
        answerBatch("coins" to 12)
        // Each request now takes a second, five times the 200 ms timeout given above.
        backend.onRequest = { Thread.sleep(1000) }
        val results = CopyOnWriteArrayList<StatsStatus>()
        quick.submitStatNow(item("coins", 1), object : Stats.SubmitStatCallback {
            override fun onResult(result: Stats.SubmitStatResult) { results += result.status }
        }.also { callbacks += it })
        // Two outcomes are logged: ERROR_NETWORK when the timeout passes, then OK once the delayed
        // request returns.
        backend.waitFor { logged.size == 2 }
        // Lets pending work finish, so that a second callback, if one came, would be in results
        // before the check.
        backend.idle()
        assertEquals(listOf(StatsStatus.ERROR_NETWORK), results)
        assertEquals(listOf("coins=ERROR_NETWORK", "coins=OK"), logged)
    }
}
