/*
 * Fetches the login configuration with a GraphQL query on a coroutine in Dispatchers.IO and
 * reports the outcome to a listener. A response is passed on only when its data,
 * acquisitionLoginConfiguration and countries are all present, and each missing piece yields the
 * same missing-data status. Exceptions are turned into a network-error or bad-response status,
 * logged as a password sign-in failure event, then sent to the listener. Listener callbacks run on
 * an IO dispatcher thread, not on the caller's thread.
 */
package com.netflix.mediaclient.service.user.d

import android.content.Context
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
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginConfigFetcher(
    context: Context,
    val graphQLRepository: NetclientGraphQLRepository,
    private val listener: LoginConfigListener
) {

    /**
     * onLoginConfig only ever receives data whose acquisitionLoginConfiguration and countries have
     * already been checked as non-null.
     */
    interface LoginConfigListener {
        fun onLoginConfig(response: NgpLoginConfigurationQuery.Data)
        fun onFailure(status: Status)
    }

    /**
     * Returns at once, and the result arrives later through the listener. Each call launches its
     * own coroutine, so repeated calls can overlap and report in any order.
     */
    fun fetchLoginConfig() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val query = NgpLoginConfigurationQuery()
                Log.v("nf_loginConfig", "Query: ${query.document()}")
                val response = graphQLRepository.postQuery(query)
                val data = response.data
                if (data == null) {
                    Log.e("nf_loginConfig", "NgpLoginConfigurationResponse is missing data")
                    listener.onFailure(CommonStatus.NGP_LOGIN_CONFIG_RESPONSE_MISSING_DATA)
                    return@launch
                }
                // The checks run in order, so the first missing field found is the one logged.
                if (data.acquisitionLoginConfiguration == null) {
                    Log.e("nf_loginConfig", "NgpLoginConfigurationResponse is missing acquisitionLoginConfiguration")
                    listener.onFailure(CommonStatus.NGP_LOGIN_CONFIG_RESPONSE_MISSING_DATA)
                    return@launch
                }

                Log.i("nf_loginConfig", "NgpLoginConfigurationResponse acquisitionLoginConfiguration=${data.acquisitionLoginConfiguration}")

                if (data.countries == null) {
                    Log.e("nf_loginConfig", "NgpLoginConfigurationResponse are missing in countries")
                    listener.onFailure(CommonStatus.NGP_LOGIN_CONFIG_RESPONSE_MISSING_DATA)
                    return@launch
                }

                // If onLoginConfig throws, the catch block below runs as well and also calls
                // onFailure.
                listener.onLoginConfig(data)
            } catch (e: Exception) {
                Log.e("nf_loginConfig", "Exception " + e.localizedMessage)
                // For example, an ApolloNetworkException maps to NETWORK_ERROR, and any other
                // exception maps to NGP_LOGIN_CONFIG_BAD_RESPONSE.
                val status = when (e) {
                    is ApolloNetworkException -> {
                        NetflixStatus(StatusCode.NETWORK_ERROR)
                    }
                    else -> {
                        NetflixStatus(StatusCode.NGP_LOGIN_CONFIG_BAD_RESPONSE)
                    }
                }
                Log.e("nf_loginConfig", "NgpSSOLoginRequest: onFailure $status")

                // Only the exception path logs this event, so the missing-data returns above leave
                // no analytics record.
                Logger.INSTANCE.logEvent(
                    SignedInFailedWithErrors(
                        ErrorDetails(status.statusCode.value.toString(), status.statusCode.name, null, null, null),
                        AuthType.password
                    )
                )

                listener.onFailure(status)
            }
        }

    }
}
