/*
 * Sends GraphQL queries and mutations by getting an Apollo client from
 * netflixApolloClient.valueOf(), building a call, adding a priority header, setting POST, and then
 * executing it through the private NetworkError wrapper. Queries always use values.NORMAL as their
 * priority, while mutations use the priority the caller passes in.
 */
package com.netflix.nfgsdk.internal.graphql.b

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.http.HttpMethod
import com.netflix.mediaclient.a.b.c.d.values
import com.netflix.mediaclient.a.e.c.AuthFailureError
import com.netflix.nfgsdk.internal.graphql.a.valueOf
import io.reactivex.Observable

/**
 * Runs GraphQL queries and mutations through the Netflix Apollo client.
 *
 * @param netflixApolloClient The backing Apollo client
 */
class NetflixGraphQlClient(
    private val netflixApolloClient: AuthFailureError,
    destroyObservable: Observable<Unit>
) : valueOf {

    /**
     * Builds a new call on each invocation. The header value is the string form of values.NORMAL.
     */
    override suspend fun <Q : Query.Data> NetworkError(query: Query<Q>): ApolloResponse<Q> {
        val call = netflixApolloClient.valueOf().query(query)
        call.addHttpHeader(
            "X-Netflix-Internal-Volley-Priority",
            values.NORMAL.toString()
        )
            .httpMethod(HttpMethod.Post)
        // The wrapper runs the block directly, so the response from execute(), or any exception it
        // throws, reaches the caller unchanged.
        return call.NetworkError(null) {
            call.execute()
        }
    }

    /**
     * Follows the same flow as the query path, except that the caller chooses the priority, which
     * is written into the same header through toString().
     */
    override suspend fun <M : Mutation.Data> AuthFailureError(mutation: Mutation<M>, priority: values): ApolloResponse<M> {
        val call = netflixApolloClient.valueOf().mutation(mutation)
        call.addHttpHeader("X-Netflix-Internal-Volley-Priority", priority.toString())
            .httpMethod(HttpMethod.Post)
        return call.NetworkError(null) {
            call.execute()
        }
    }

    /**
     * Suspends only for as long as function runs, and returns its response as is.
     */
    private suspend fun <O : Operation.Data> ApolloCall<O>.NetworkError(
        requestName: String?,
        function: suspend () -> ApolloResponse<O>
    ): ApolloResponse<O> = function()

}
