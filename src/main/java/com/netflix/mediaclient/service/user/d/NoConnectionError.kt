/*
 * Signs a user in through the GraphQL repository and reports the outcome to a LoginCallback. The
 * constructor builds one LoginData request from LoginParams. Each fetchLoginResult call launches a
 * coroutine on Dispatchers.IO that sends that request, and handleResult then picks a branch by the
 * result's type name. On success the account is parsed and passed on with LoginStatuses.OK. Login
 * failures, unknown result types and Apollo exceptions all go through reportFailure, which logs an
 * analytics event before calling back with null account data. The callback is therefore invoked
 * from that IO coroutine.
 */
package com.netflix.mediaclient.service.user.d

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.LoginStatuses
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.e.AccountData
import com.netflix.mediaclient.service.user.AvatarDimensions
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.webclient.model.leafs.game.AccountDataParser
import com.netflix.nfgsdk.internal.graphql.c.GraphQLRepository
import com.netflix.nfgsdk.internal.graphql.data.LoginData
import com.netflix.nfgsdk.internal.graphql.data.b.AvatarSetting
import com.netflix.nfgsdk.internal.graphql.data.b.FailureType
import com.netflix.nfgsdk.internal.graphql.data.b.LoginExtras
import com.netflix.nfgsdk.internal.graphql.data.b.LoginInput
import com.netflix.nfgsdk.internal.graphql.data.b.SignInError
import com.netflix.nfgsdk.internal.graphql.data.b.SuccessType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoConnectionError(
    private val repository: GraphQLRepository,
    loginParams: LoginParams,
    private val callback: LoginCallback
) {

    /**
     * Built once at construction, so every fetchLoginResult call sends the same request. Nullable
     * params are wrapped with Optional.presentIfNotNull, which makes a null value Absent rather
     * than sending an explicit null.
     */
    private val loginData: LoginData = loginParams.run {
        val loginInput = LoginInput(
            email = email,
            password = password,
            deviceId = Optional.presentIfNotNull(deviceId)
        )

        val loginExtras = LoginExtras(
            countryCode = Optional.presentIfNotNull(countryCode),
            devLocale = Optional.presentIfNotNull(locale),
            profileId = Optional.presentIfNotNull(profileId)
        )

        // When no avatarDimensions are given, the avatar size falls back to
        // AvatarDimensions.SIZE_320.
        val avatarSetting = AvatarSetting.Builder
            .withDimensions(
                avatarDimensions?.value ?: AvatarDimensions.SIZE_320.value
            )

        LoginData(
            loginInput = loginInput,
            loginExtras = loginExtras,
            avatarSetting = avatarSetting,
            scopes = scopes
        )
    }

    interface LoginCallback {
        fun onResult(accountData: AccountData?, status: Status)
    }

    /**
     * Logs a SignedInFailedWithErrors event with AuthType.password before notifying the callback.
     * The event's error details carry the status code's numeric value as a string and its name,
     * with the other fields null.
     */
    fun reportFailure(statusCode: Status) {
        Logger.INSTANCE.logEvent(
            SignedInFailedWithErrors(
                ErrorDetails(
                    statusCode.statusCode.value.toString(),
                    statusCode.statusCode.name,
                    null,
                    null,
                    null
                ),
                AuthType.password
            )
        )
        callback.onResult(null, statusCode)
    }

    fun fetchLoginResult() {
        // Each call creates a fresh scope that is not tied to any lifecycle, so repeated calls
        // send independent requests, and each one reaches the callback on its own.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = repository.signIn(loginData)
                // dataAssertNoErrors throws an ApolloException when the response has errors or no
                // data, so those cases go to the catch block below.
                handleResult(response.dataAssertNoErrors().result)
            } catch (exception: ApolloException) {
                // The default covers non-network Apollo failures such as an error-bearing
                // response. An ApolloNetworkException narrows it to NET_GENERAL_NETWORK_ERROR.
                var status: StatusCode = StatusCode.USER_SIGNIN_AUI_DGS_BAD_RESPONSE
                Log.e("nf_loginRequest", "ApolloException ${exception.localizedMessage}")

                if (exception is ApolloNetworkException) {
                    status = StatusCode.NET_GENERAL_NETWORK_ERROR
                }

                reportFailure(NetflixStatus(status))
            }
        }
    }

    /**
     * Matches by comparing the GraphQL typename string against the enum value names. A null result
     * yields a null typeName, falls to the else branch and reports NGP_LOGIN_UNKNOWN_ERROR.
     */
    private fun handleResult(result: LoginData.Result?) = when (result?.typeName) {
        SuccessType.LOGIN_SUCCESS.value.name -> {
            // success
            result.request?.run {
                val accountData = AccountDataParser.parse(payload.account)
                Log.d("nf_loginRequest", "Login success: accountData: $accountData")
                callback.onResult(accountData, LoginStatuses.OK)
            }
        }
        FailureType.LOGIN_FAILURE.value.name -> {
            // The SignInError in failure is mapped to a Status. For example, INCORRECT_PASSWORD
            // becomes SIGNIN_FAILURE_INCORRECT_PASSWORD, which is logged and then reported.
            result.error?.run {
                val status: Status = mapStatus(failure)

                Log.e(
                    "nf_loginRequest",
                    "Login failed: cause: ${failure.code}, typename: ${result.typeName}, returned status: ${status.statusCode.name}"
                )

                reportFailure(status)
            }
        }
        else -> {
            Log.e("nf_loginRequest", "Login failed: unknown return type: ${result?.typeName}")
            reportFailure(LoginStatuses.NGP_LOGIN_UNKNOWN_ERROR)
        }
    }

    companion object NetworkError {

        /**
         * Converts a [SignInError] into a pre-defined Status
         */
        private fun mapStatus(context: SignInError): Status = when (context) {
            SignInError.INCORRECT_USER_LOGIN_ID -> {
                LoginStatuses.SIGNIN_FAILURE_INCORRECT_USER_LOGIN_ID
            }
            SignInError.INCORRECT_PASSWORD -> {
                LoginStatuses.SIGNIN_FAILURE_INCORRECT_PASSWORD
            }
            SignInError.INACTIVE_SUBSCRIPTION -> {
                LoginStatuses.SIGNIN_FAILURE_INACTIVE_SUBSCRIPTION
            }
            SignInError.THROTTLING -> {
                LoginStatuses.SIGNIN_THROTTLED
            }
            SignInError.INELIGIBLE -> {
                LoginStatuses.SIGNIN_FAILURE_INELIGIBLE
            }
            SignInError.APP_UPDATE_REQUIRED -> {
                LoginStatuses.NGP_ACCESS_APP_UPDATE_REQUIRED
            }
            SignInError.INCORRECT_PHONE_NUMBER -> {
                LoginStatuses.NGP_LOGIN_INCORRECT_PHONE_NUMBER
            }
            SignInError.UNKNOWN_ERROR -> {
                LoginStatuses.NGP_LOGIN_UNKNOWN_ERROR
            }
            else -> {
                // Any SignInError not listed above gets the generic SIGNIN_FAILURE status.
                LoginStatuses.SIGNIN_FAILURE
            }
        }
    }
}
