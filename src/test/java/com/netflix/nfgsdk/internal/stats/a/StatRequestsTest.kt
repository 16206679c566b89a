/*
 * Tests SubmitStatBatchRequest and AggregatedStatSource over a UserAgent made with
 * java.lang.reflect.Proxy. Its values() returns a GraphQL client that records the mutation in sent
 * or the query in asked and answers with a lambda from the test. A batch request returns one
 * result per stat, mapped from the outcome typenames. When the whole call fails, it throws a
 * StatsException that carries a status. An aggregated read returns its result with a status
 * instead of throwing.
 */
package com.netflix.nfgsdk.internal.stats.a

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Error
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.stats.StatsStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.android.api.stats.Stats
import com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation
import com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery
import com.netflix.nfgsdk.internal.graphql.data.fragment.AggregatedStatOutcome
import com.netflix.nfgsdk.internal.graphql.data.fragment.Logger
import com.netflix.nfgsdk.internal.stats.StatsException
import com.netflix.nfgsdk.internal.stats.db.Stat
import java.lang.reflect.Proxy
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stats requests over the user agent's GraphQL client: a batch of stats (SubmitStatsBatch) and an aggregated stat (GetAggregatedStatValue). */
@RunWith(RobolectricTestRunner::class)
class StatRequestsTest {
    /**
     * The first argument is each stat's idempotent key and the third its name, as the sent
     * mutation shows.
     */
    private val stats = listOf(Stat("k1", "A", "coins", 5, 1), Stat("k2", "A", "gems", 2, 2), Stat("k3", "A", "old", 1, 3))
    private var sent: SubmitStatsBatchMutation? = null
    private var asked: GetAggregatedStatValueQuery? = null
    /**
     * Fails the test if a query is made where none is expected; aggregated() replaces it.
     */
    private var answerQuery: (GetAggregatedStatValueQuery) -> ApolloResponse<GetAggregatedStatValueQuery.valueOf_2> = { throw AssertionError("no query") }

    // The user agent's GraphQL client answers the mutation with the given outcome.
    private fun request(answer: (SubmitStatsBatchMutation) -> ApolloResponse<SubmitStatsBatchMutation.valueOf>): SubmitStatBatchRequest =
        SubmitStatBatchRequest(userAgent(answer), stats)

    private fun userAgent(answer: (SubmitStatsBatchMutation) -> ApolloResponse<SubmitStatsBatchMutation.valueOf>): UserAgent {
        val client = object : com.netflix.nfgsdk.internal.graphql.a.valueOf {
            @Suppress("UNCHECKED_CAST")
            override suspend fun <Q : Query.Data> NetworkError(query: Query<Q>): ApolloResponse<Q> =
                answerQuery((query as GetAggregatedStatValueQuery).also { asked = it }) as ApolloResponse<Q>

            // The priority argument is ignored; every mutation goes to the test's answer.
            @Suppress("UNCHECKED_CAST")
            override suspend fun <M : Mutation.Data> AuthFailureError(
                mutation: Mutation<M>, priority: com.netflix.mediaclient.a.b.c.d.values
            ): ApolloResponse<M> = answer((mutation as SubmitStatsBatchMutation).also { sent = it }) as ApolloResponse<M>
        }
        // Every UserAgent method other than values() returns null here.
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserAgent::class.java)) { _, method, _ ->
            if (method.name == "values") client else null
        } as UserAgent
    }

    private fun aggregated(answer: (GetAggregatedStatValueQuery) -> ApolloResponse<GetAggregatedStatValueQuery.valueOf_2>): Stats.AggregatedStatResult {
        answerQuery = answer
        // The user agent's mutation answer throws, so reading an aggregated stat must not send a
        // batch.
        return AggregatedStatSource(userAgent { throw AssertionError("no mutation") }).NetworkError("coins")
    }

    /**
     * Returns an answer function rather than a response, so it can be passed straight to
     * aggregated(). The success fragment is given only for the success typename.
     */
    private fun statOutcome(typename: String, success: AggregatedStatOutcome.OnNGPStat_StatValueSuccess? = null) =
        { query: GetAggregatedStatValueQuery ->
            ApolloResponse.Builder(query, UUID.randomUUID(), GetAggregatedStatValueQuery.valueOf_2(
                GetAggregatedStatValueQuery.JSONException(typename, AggregatedStatOutcome(typename, success, null, null))
            )).build()
        }

    private fun outcome(typename: String, success: Logger.AuthFailureError? = null) =
        SubmitStatsBatchMutation.NetworkError(typename, Logger(typename, success, null, null))

    /**
     * An AssertionError is not a StatsException, so a call that returns normally fails the test
     * instead of yielding a status.
     */
    private fun statusOf(answer: (SubmitStatsBatchMutation) -> ApolloResponse<SubmitStatsBatchMutation.valueOf>): StatsStatus =
        try {
            request(answer).AuthFailureError()
            throw AssertionError("no failure")
        } catch (e: StatsException) {
            e.status
        }

    @Test
    fun eachStatGetsTheStatusOfItsOutcome() {
        val results = request {
            // Outcomes are matched to stats by position: the first answers coins, the second gems,
            // the third old.
            ApolloResponse.Builder(it, UUID.randomUUID(), SubmitStatsBatchMutation.valueOf(listOf(
                outcome("NGPStat_SubmitStatValueSuccess", Logger.AuthFailureError("coins", 5, 42)),
                outcome("NGPStat_UnknownStatDefinitionError"),
                outcome("NGPStat_ArchivedStatDefinitionError")
            ))).build()
        }.AuthFailureError()
        assertEquals(listOf("coins", "gems", "old"), sent!!.statsArray.map { it.statDefinitionName })
        assertEquals(listOf("k1", "k2", "k3"), sent!!.statsArray.map { it.idempotentKey })
        assertEquals(listOf(StatsStatus.OK, StatsStatus.ERROR_UNKNOWN_STAT, StatsStatus.ERROR_ARCHIVED_STAT), results.map { it.status })
        // The 42 in the success fragment becomes the result's aggregated value.
        assertEquals(42L, results[0].aggregatedStat!!.value)
        // Each result carries the stat it answers.
        assertEquals(listOf("coins", "gems", "old"), results.map { it.submittedStat.name })
    }

    @Test
    fun anAnswerThatDoesNotMatchTheBatchFailsEveryStat() {
        val results = request {
            // One outcome for three stats: the count mismatch makes every stat ERROR_INTERNAL,
            // even the first, whose outcome would otherwise be an unknown-stat error.
            ApolloResponse.Builder(it, UUID.randomUUID(), SubmitStatsBatchMutation.valueOf(listOf(outcome("NGPStat_UnknownStatDefinitionError")))).build()
        }.AuthFailureError()
        assertEquals(List(3) { StatsStatus.ERROR_INTERNAL }, results.map { it.status })
    }

    @Test
    fun failuresGiveNetworkUnavailableOrInternal() {
        assertEquals(StatsStatus.ERROR_NETWORK, statusOf { throw ApolloNetworkException("no route") })
        // The fourth argument of Apollo's Error is its extensions map. An errorType of UNAVAILABLE
        // there, with no data, gives ERROR_UNAVAILABLE; the other type tested, INTERNAL, gives
        // ERROR_INTERNAL.
        val unavailable = Error("down", null, null, mapOf("errorType" to "UNAVAILABLE"), null)
        assertEquals(StatsStatus.ERROR_UNAVAILABLE, statusOf {
            ApolloResponse.Builder(it, UUID.randomUUID(), null).errors(listOf(unavailable)).build()
        })
        val other = Error("bad", null, null, mapOf("errorType" to "INTERNAL"), null)
        assertEquals(StatsStatus.ERROR_INTERNAL, statusOf {
            ApolloResponse.Builder(it, UUID.randomUUID(), null).errors(listOf(other)).build()
        })
    }

    @Test
    fun anAggregatedStatGetsItsValueOrTheStatusOfItsOutcome() {
        val found = aggregated(statOutcome("NGPStat_StatValueSuccess", AggregatedStatOutcome.OnNGPStat_StatValueSuccess("coins", 42)))
        // The query asks for the name passed to NetworkError.
        assertEquals("coins", asked!!.aggregatedStatName)
        assertEquals(StatsStatus.OK, found.status)
        assertEquals(42L, found.aggregatedStat!!.value)
        assertEquals("coins", found.aggregatedStat!!.name)
        assertEquals(StatsStatus.ERROR_UNKNOWN_STAT, aggregated(statOutcome("NGPStat_UnknownStatDefinitionError")).status)
        assertEquals(StatsStatus.ERROR_STAT_VALUE_NOT_FOUND, aggregated(statOutcome("NGPStat_StatValueNotFoundError")).status)
        // Unlike the batch, a network failure here comes back as a result with ERROR_NETWORK
        // rather than as a thrown StatsException.
        assertEquals(StatsStatus.ERROR_NETWORK, aggregated { throw ApolloNetworkException("no route") }.status)
        val unavailable = Error("down", null, null, mapOf("errorType" to "UNAVAILABLE"), null)
        assertEquals(StatsStatus.ERROR_UNAVAILABLE, aggregated {
            ApolloResponse.Builder(it, UUID.randomUUID(), null as GetAggregatedStatValueQuery.valueOf_2?).errors(listOf(unavailable)).build()
        }.status)
    }
}
