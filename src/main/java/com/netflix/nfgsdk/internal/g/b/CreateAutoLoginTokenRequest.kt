package com.netflix.nfgsdk.internal.g.b

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.g.NetworkError
import com.netflix.nfgsdk.internal.graphql.data.CreateAutoLoginTokenMutation
import com.netflix.nfgsdk.internal.graphql.data.b.GameAppVersion

/** Asks the server for an auto-login token of the given scope through the user's GraphQL client. */
class CreateAutoLoginTokenRequest(private val userAgent: UserAgent, private val scope: GameAppVersion) {

    /** The outcome (AuthFailureError) and the token, empty unless the server gave one (NoConnectionError). */
    class NoConnectionError(private val status: NetworkError, private val token: String?) {
        fun AuthFailureError(): NetworkError = status

        fun NoConnectionError(): String = token.orEmpty()
    }

    suspend fun ParseError(): NoConnectionError = try {
        val data = userAgent.values().NetworkError(CreateAutoLoginTokenMutation(scope)).dataAssertNoErrors
        NoConnectionError(NetworkError.Ok, data.createAutoLoginToken)
    } catch (e: ApolloException) {
        Log.error(TAG, "createAutoLoginToken failed: ${e.message}")
        NoConnectionError(NetworkError.Unknown, null)
    }

    companion object {
        const val TAG = "nf_AutoLoginToken"
    }
}
