/*
 * Requests an SSO token through a GraphQL mutation on a coroutine in Dispatchers.IO and hands the
 * token string to onMessage, or a Status to onStatus on failure. Every failure passes through the
 * single catch block, which picks a status, logs a sign-in failure event tagged with the SSO auth
 * type, then notifies the callback. Callbacks run on an IO dispatcher thread.
 */
package com.netflix.mediaclient.service.user.d

import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.CommonStatus
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.graphql.c.NetclientGraphQLRepository
import com.netflix.nfgsdk.internal.graphql.data.CreateSSOTokenMutation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SsoTokenHandler(
    private val graphQLRepository: NetclientGraphQLRepository,
    private val responseCallback: ResponseCallback
) {
    interface ResponseCallback {
        fun onMessage(jwtToken: String)
        fun onStatus(status: Status)
    }

    /**
     * This is fire-and-forget: each call starts an independent coroutine, so concurrent calls can
     * each deliver their own callback.
     */
    fun requestSsoToken() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val query = CreateSSOTokenMutation()
                Log.d("nf_sso_CreateSSOTokenRequest", "Query ${query.document()}")
                val response = graphQLRepository.postMutation(query)
                // dataAssertNoErrors throws when the response carries errors or no data, so such
                // responses end up in the catch block and are reported as INTERNAL_ERROR. If
                // onMessage itself throws, onStatus is called too.
                responseCallback.onMessage(response.dataAssertNoErrors.ssoTokenCreate)
            } catch (e: Exception) {
                Log.e("nf_sso_CreateSSOTokenRequest", e.localizedMessage ?: "", e)
                // Only network failures get a specific status; anything else falls back to the generic one
                val status = when (e) {
                    is ApolloNetworkException -> {
                        NetflixStatus(StatusCode.NETWORK_ERROR)
                    }
                    else -> null
                } ?: CommonStatus.INTERNAL_ERROR
                // The error code field holds the numeric status value as a string, alongside the
                // status name.
                Logger.INSTANCE.logEvent(
                    SignedInFailedWithErrors(
                        ErrorDetails(status.statusCode.value.toString(), status.statusCode.name, null, null, null),
                        AuthType.sso
                    )
                )
                responseCallback.onStatus(status)
            }
        }
    }
}
