/*
 * Runs SyntheticAllocationFetcher three times against a stub client that records every mutation
 * and answers each one with a single allocation. It then checks the app version state each request
 * carried and what reached the logging callback. Install and update times come in as lambdas, so
 * each call's pair of times picks the state. The fetcher must keep something between calls,
 * because the identical pair (1000, 1000) gives NEW_INSTALL the first time and NORMAL the second.
 */
package com.netflix.nfgsdk.internal.g

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.netflix.mediaclient.a.b.c.d.values as Priority
import com.netflix.nfgsdk.internal.graphql.a.valueOf
import com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation
import com.netflix.nfgsdk.internal.graphql.data.d.AppVersionState
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Synthetic allocation: the install type the app reports, and the allocations the server hands back. */
@RunWith(RobolectricTestRunner::class)
class SyntheticAllocationTest {
    /**
     * Every mutation the fetcher sends, in order; the final assertion reads appVersionState from
     * each.
     */
    private val sent = ArrayList<AllocateSyntheticTestsMutation>()
    /**
     * Each list handed to the fetcher's logging callback, in the order it was handed over.
     */
    private val logged = ArrayList<List<AllocateSyntheticTestsMutation.AuthFailureError>>()

    private val repository = object : valueOf {
        // Any query from the fetcher fails the test, so the fetcher's work must go through
        // AuthFailureError alone.
        override suspend fun <Q : Query.Data> NetworkError(query: Query<Q>): ApolloResponse<Q> = throw AssertionError("no query")

        @Suppress("UNCHECKED_CAST")
        override suspend fun <M : Mutation.Data> AuthFailureError(mutation: Mutation<M>, priority: Priority): ApolloResponse<M> {
            // The cast throws ClassCastException if the fetcher ever sends another mutation type.
            sent += mutation as AllocateSyntheticTestsMutation
            // The fixed answer of one allocation (7, 2), which the last assertion expects back as
            // the pair 7 to 2.
            val data = AllocateSyntheticTestsMutation.NetworkError_2(listOf(AllocateSyntheticTestsMutation.AuthFailureError(7, 2)))
            return ApolloResponse.Builder(mutation, UUID.randomUUID(), data as M).build()
        }
    }

    /**
     * runBlocking makes each fetch finish before the next starts, so the three calls see each
     * other's effects in order.
     */
    private fun fetch(installTime: Long, updateTime: Long) = runBlocking {
        SyntheticAllocationFetcher(RuntimeEnvironment.getApplication(), repository, { logged += it }, { installTime }, { updateTime }).JSONException()
    }

    @Test
    fun aFreshInstallThenAnUnchangedAppThenAnUpdate() {
        fetch(1000L, 1000L)
        fetch(1000L, 1000L)
        // Only the update time changes, 1000 to 5000, which turns the third state into
        // APP_UPDATED.
        fetch(1000L, 5000L)
        assertEquals(listOf(AppVersionState.NEW_INSTALL, AppVersionState.NORMAL, AppVersionState.APP_UPDATED),
            sent.map { it.values().appVersionState.getOrNull() })
        // Only the first logged list is checked; it must hold exactly the one allocation the stub
        // returned.
        assertEquals(listOf(7 to 2), logged.first().map { it.JSONException() to it.valueOf() })
    }
}
