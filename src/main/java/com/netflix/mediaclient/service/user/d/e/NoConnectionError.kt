/*
 * Runs a check-access GraphQL mutation for the given tokens and reports the result through an
 * AuthFailureError callback. The mutation is built once when the object is created, and each
 * checkAccess call sends that same mutation through the userAgent on the IO dispatcher. A
 * successful response goes to createGameAccessFactory, which turns it into a NetworkError result.
 * An ApolloException is turned into a NetflixStatus instead. Both outcomes reach the callback on
 * the main dispatcher.
 */
package com.netflix.mediaclient.service.user.d.e

import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.webclient.model.leafs.game.NetworkError
import com.netflix.nfgsdk.internal.graphql.data.b.dumpEvent
import com.netflix.nfgsdk.internal.graphql.data.b.getCurrentTimeInMs
import com.netflix.nfgsdk.internal.graphql.data.b.getPlatform
import com.netflix.nfgsdk.internal.graphql.data.b.getSession
import com.netflix.nfgsdk.internal.graphql.data.valueOf
import com.netflix.nfgsdk.internal.j.AuthFailureError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoConnectionError constructor(private val userAgent: UserAgent, ngpToken: String, gamerAccessToken: String?) {

    /**
     * Built once from the tokens, so every checkAccess call on this instance sends the same
     * mutation.
     */
    val mutation = valueOf(ngpToken, gamerAccessToken)

    fun checkAccess(gameCheckAccessCallback: AuthFailureError) {
        // Each call starts a new scope on the IO dispatcher, which keeps the network request off
        // the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val mutationResponse = userAgent.NoConnectionError().NoConnectionError(mutation).dataAssertNoErrors.NoConnectionError()
                val gameAccessFactory = createGameAccessFactory(mutationResponse)

                // The callback is switched to Main so its implementation can work on the main
                // thread.
                withContext(Dispatchers.Main) {
                    gameCheckAccessCallback.NetworkError(gameAccessFactory)
                }

            } catch (apolloException: ApolloException) {
                Log.NoConnectionError("nf_gameAccess", "ApolloException " + apolloException.localizedMessage)

                // An ApolloNetworkException becomes NET_GENERAL_NETWORK_ERROR. Any other
                // ApolloException, including one thrown while reading the response data, becomes
                // INTERNAL_ERROR.
                val statusCode = if (apolloException is ApolloNetworkException) {
                    StatusCode.NET_GENERAL_NETWORK_ERROR
                } else {
                    StatusCode.INTERNAL_ERROR
                }

                withContext(Dispatchers.Main) {
                    gameCheckAccessCallback.AuthFailureError(NetflixStatus(statusCode))
                }
            }

        }
    }
	
    companion object {
        // Picks the result fields by the GraphQL type name of the check-access response.
        private fun createGameAccessFactory(data: valueOf.valueOf_2?): NetworkError {
            // Compares the response's type-name string against each known type's name. Null data
            // gives null, which matches no branch, so the result falls to the last case with
            // ParseError.init and every other slot null.
            return when (data?.JSONException()) {
                // In this branch the second slot always gets queryError. The fragment's own type
                // name then decides whether the third slot or the fourth slot is filled.
                getSession.AuthFailureError.JSONException().name -> {
                    val queryError = data?.NetworkError()?.NetworkError()?.NoConnectionError()
                    val fragmentData = data?.NetworkError()?.ParseError()
                    when (fragmentData?.NoConnectionError()) {
                        // For this fragment type, only the third slot is filled beyond queryError.
                        getCurrentTimeInMs.AuthFailureError.JSONException().name -> NetworkError(
                                ParseError.ParseError,
                                queryError,
                                fragmentData.AuthFailureError()?.JSONException(),
                                null,
                                null)
                        // For this fragment type, the fourth slot gets a NetworkError_2 built from
                        // two nested fragment fields, and either field may be null.
                        getPlatform.NetworkError.AuthFailureError().name -> NetworkError(
                                ParseError.ParseError,
                                queryError,
                                null,
                                NetworkError.NetworkError_2(
                                        fragmentData.NetworkError()?.NetworkError()?.ParseError(),
                                        fragmentData.NetworkError()?.ParseError()?.AuthFailureError()),
                                null)
                        else -> NetworkError(ParseError.ParseError, queryError, null, null, null)
                    }
                }
                // Unlike the first branch, this one leaves slots two through four null and fills
                // only the fifth.
                dumpEvent.NoConnectionError.AuthFailureError().name -> {
                    // The cast needs this branch's payload to be a valueOf.Request; any other type
                    // throws ClassCastException here.
                    val queryAccessDeviceResponse = data?.ParseError() as valueOf.Request
                    NetworkError(
                            ParseError.ParseError,
                            null,
                            null,
                            null,
                            NetworkError.AuthFailureError(
                                    queryAccessDeviceResponse.ParseError().NoConnectionError(),
                                    queryAccessDeviceResponse.NoConnectionError()?.NetworkError())
                    )
                }
                else -> NetworkError(ParseError.init, null, null, null, null)
            }
        }
    }

}
