package com.netflix.mediaclient.a.e.c

import com.apollographql.apollo3.ApolloClient
import com.netflix.nfgsdk.internal.graphql.b.e.a.NetflixHttpEngine

/**
 * The Apollo client: it sends every operation through NetflixHttpEngine, that is as a request on
 * the network agent's queue, never over a connection of its own. No automatic persisted queries:
 * the document is always sent.
 */
class AuthFailureError(config: com.netflix.android.volley.b.AuthFailureError) {
    private val client: ApolloClient = ApolloClient.Builder()
        .serverUrl(config.serverUrl)
        .httpEngine(NetflixHttpEngine(config.context, config.sender))
        .build()

    fun valueOf(): ApolloClient = client
}
