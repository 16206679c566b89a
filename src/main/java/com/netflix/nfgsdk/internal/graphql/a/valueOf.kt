/*
 * Declares how GraphQL queries and mutations are run; a mutation without an explicit priority goes
 * through the default overload, which forwards it to the priority-taking method at values.NORMAL.
 */
package com.netflix.nfgsdk.internal.graphql.a

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.netflix.mediaclient.a.b.c.d.values

/**
 * Runs GraphQL operations against the backend.
 */
interface valueOf {
    suspend fun <Q : Query.Data> NetworkError(query: Query<Q>): ApolloResponse<Q>

    /**
     * Implementations see both explicit and defaulted priorities here.
     */
    suspend fun <M : Mutation.Data> AuthFailureError(mutation: Mutation<M>, priority: values): ApolloResponse<M>

    /** Runs a mutation at normal priority. */
    suspend fun <M : Mutation.Data> NetworkError(mutation: Mutation<M>): ApolloResponse<M> =
        AuthFailureError(mutation, values.NORMAL)
}
