/*
 * Runs the config path without a network. A fake repository answers NgpSdkConfigQuery, and
 * SdkConfigFetcher turns that answer into a config. The store from NetworkError(context) persists
 * the config, and a new SdkConfigAgent reads its switches back.
 */
package com.netflix.mediaclient.service.e

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Error
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.exception.ApolloException
import com.netflix.mediaclient.a.b.c.d.values
import com.netflix.mediaclient.service.AgentTest
import com.netflix.mediaclient.util.canSendEvent
import com.netflix.nfgsdk.internal.graphql.a.valueOf
import com.netflix.nfgsdk.internal.graphql.data.d.reportOnDiscreteEvent
import com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The SDK config job: the fetched switches are stored, and the config agent answers the other agents from them. */
@RunWith(RobolectricTestRunner::class)
class SdkConfigTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every query the fake answers is kept here, so a test can check what variables the fetcher
     * sent.
     */
    private val asked = ArrayList<NgpSdkConfigQuery>()

    /** A GraphQL repository that answers the config query with [data] and [errors]. */
    private fun repository(data: NgpSdkConfigQuery.values?, errors: List<Error>? = null) = object : valueOf {
        // The unchecked casts hold because only the config query reaches this fake. Each call
        // records the query and builds a response with a random request id and the given data and
        // errors.
        @Suppress("UNCHECKED_CAST")
        override suspend fun <Q : Query.Data> NetworkError(query: Query<Q>): ApolloResponse<Q> =
            ApolloResponse.Builder(query, UUID.randomUUID(), data as Q?).errors(errors).build().also { asked += query as NgpSdkConfigQuery }

        // Fetching the config sends no mutation, so any call here fails the test.
        override suspend fun <M : Mutation.Data> AuthFailureError(mutation: Mutation<M>, priority: values): ApolloResponse<M> =
            throw AssertionError("no mutation")
    }

    private fun agent() = SdkConfigAgent(AgentTest.CONTEXT, arrayOf("network"))

    @Test
    fun theFetchedSwitchesAreStoredAndTheAgentAnswersFromThem() = runBlocking {
        val device = reportOnDiscreteEvent(manufacturer = Optional.present("ACME"), osApi = Optional.present(35))
        // The three flags come out through ParseError, NoConnectionError and Request as true,
        // false and true. The game list keeps "com.other.game" and drops the null entry.
        val config = NgpSdkConfigQuery.valueOf(true, NgpSdkConfigQuery.JSONException(true, false, true, listOf("com.other.game", null)))
        val fetched = com.netflix.nfgsdk.internal.a.SdkConfigFetcher(device, repository(NgpSdkConfigQuery.values(config))).JSONException()
        assertEquals(device, asked.single().AuthFailureError!!.androidParams.getOrNull())

        // A store read before the fetch lands answers from the fetched config once it is stored.
        val store = NetworkError(context)
        // Before anything is stored, the store already answers with a config whose flag reads
        // false, not with null.
        assertEquals(false, store.NetworkError().JSONException()?.valueOf())
        store.NetworkError(fetched)
        assertEquals(true, store.NetworkError().JSONException()?.valueOf())
        val agent = agent()
        assertTrue(agent.ParseError())
        assertFalse(agent.NoConnectionError())
        assertTrue(agent.Request())
        assertEquals(listOf("com.other.game"), agent.eventAdded().toList())
    }

    @Test
    fun noConfigOrAnUnreadableOneLeavesEverySwitchOffAndAnAnswerWithErrorsIsNoConfig() {
        val agent = agent()
        // With nothing stored, every switch reads false and the game list is empty.
        assertFalse(agent.ParseError() || agent.Request() || agent.NoConnectionError())
        assertTrue(agent.eventAdded().isEmpty())

        // Broken JSON under the ngpSdkConfig key makes the store fall back to the same all-off
        // answer rather than throw.
        canSendEvent.values(context, "ngpSdkConfig", "{not json")
        assertEquals(false, NetworkError(context).NetworkError().JSONException()?.valueOf())

        val failing = com.netflix.nfgsdk.internal.a.SdkConfigFetcher(reportOnDiscreteEvent(),
            repository(null, listOf(Error("config unavailable", null, null, null, null))))
        // An answer that carries GraphQL errors makes the fetch throw ApolloException even though
        // the exchange itself succeeded.
        assertThrows(ApolloException::class.java) { runBlocking { failing.JSONException() } }
    }
}
