/*
 * Tests LeaderboardInfoFetcher with a UserAgent built as a dynamic proxy. The proxy's values
 * method returns a stub GraphQL client that records each query in asked and wraps the test's
 * answer into an ApolloResponse. The typename placed in the answer, and whether a leaderboard
 * object comes with it, decide the status and info the fetcher reports.
 */
package com.netflix.nfgsdk.internal.leaderboard.c

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardInfoQuery
import java.lang.reflect.Proxy
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The leaderboard requests over the user agent's GraphQL client. */
@RunWith(RobolectricTestRunner::class)
class LeaderboardRequestsTest {
    /**
     * Every query the stub client received, so a test can check what the fetcher sent.
     */
    private val asked = ArrayList<Query<*>>()

    // The user agent's GraphQL client answers each query with what the test gives for it.
    private fun userAgent(answer: (Query<*>) -> Query.Data?): UserAgent {
        val client = object : com.netflix.nfgsdk.internal.graphql.a.valueOf {
            @Suppress("UNCHECKED_CAST")
            override suspend fun <Q : Query.Data> NetworkError(query: Query<Q>): ApolloResponse<Q> =
                ApolloResponse.Builder(query, UUID.randomUUID(), answer(query.also { asked += it }) as Q?).build()

            // Mutations fail the test, so the fetcher must use queries alone.
            override suspend fun <M : Mutation.Data> AuthFailureError(
                mutation: Mutation<M>, priority: com.netflix.mediaclient.a.b.c.d.values
            ): ApolloResponse<M> = throw AssertionError("no mutation")
        }
        // Any UserAgent method other than values returns null from the proxy.
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserAgent::class.java)) { _, method, _ ->
            if (method.name == "values") client else null
        } as UserAgent
    }

    /**
     * leaderboard defaults to null, so the failure cases pass only a typename.
     */
    private fun info(typename: String, leaderboard: LeaderboardInfoQuery.NetworkError? = null) = runBlocking {
        LeaderboardInfoFetcher("weekly", userAgent {
            LeaderboardInfoQuery.valueOf(LeaderboardInfoQuery.JSONException_2(typename, leaderboard))
        }).fetch()
    }

    @Test
    fun infoGivesTheNameAndCountOfTheLeaderboard() {
        // Trace: typename NGPLeaderboard with ("weekly", 42) gives status OK, name "weekly" and
        // count 42.
        val result = info("NGPLeaderboard", LeaderboardInfoQuery.NetworkError("weekly", 42))
        assertEquals("weekly", (asked.single() as LeaderboardInfoQuery).leaderboardName)
        assertEquals(LeaderboardStatus.OK, result.status)
        assertEquals("weekly", result.info!!.leaderboardName)
        assertEquals(42, result.info!!.count)
    }

    @Test
    fun infoOfAnUnknownOrUnreadableLeaderboardHasNoInfo() {
        // NGPLeaderboard with no leaderboard object counts as ERROR_UNKNOWN, like an unknown
        // typename; only NotFoundError has its own status.
        for ((typename, status) in listOf(
            "NGPLeaderboard_NotFoundError" to LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD,
            "NGPLeaderboard" to LeaderboardStatus.ERROR_UNKNOWN,
            "SomethingElse" to LeaderboardStatus.ERROR_UNKNOWN
        )) {
            val result = info(typename)
            // The typename is the assertion message, so a failure names its case.
            assertEquals(typename, status, result.status)
            assertNull(result.info)
        }
    }
}
