/*
 * Runs two GraphQL calls: Request switches to a game profile, and ResourceLocationType fetches
 * account data. switchProfile starts the mutation on the IO dispatcher and passes the response to
 * handleResult, which compares a type name in it with two known names. Every failure path goes
 * through reportFailure, which logs an ErrorOccurred event and then calls the NetworkError
 * callback with null profile info. fetchAccountData is a suspend call that returns a result object
 * instead of calling back, and its failures pass through errorResult. Both turn
 * ApolloNetworkException into a network status code and any other exception into a generic failure
 * code.
 */
package com.netflix.mediaclient.service.user.d

import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.graphql.data.addContext
import com.netflix.nfgsdk.internal.graphql.data.b.`Platform$ErrorReporter`
import com.netflix.nfgsdk.internal.graphql.data.b.logHandledException
import com.netflix.nfgsdk.internal.graphql.data.b.reInit
import com.netflix.nfgsdk.internal.graphql.data.b.SeveredForVppa
import com.netflix.nfgsdk.internal.graphql.data.removeContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance serves one profileId, and the callback is the only way the outcome comes back to
 * the caller.
 */
class Request(
    private val profileId: String,
    loggingId: String?,
    private val graphQLRepository: com.netflix.nfgsdk.internal.graphql.c.ParseError,
    private val responseCallback: Request.NetworkError,
) {

        /**
         * A null loggingId is replaced before the mutation is built, so this single mutation
         * object is built once and reused by each switchProfile call.
         */
        private val mutation = addContext(profileId, loggingId ?: "")

        /**
         * The type name is compared with the name strings of two values; a null name, or one that
         * matches neither, falls to the else branch.
         */
        private fun handleResult(data: addContext.NoConnectionError) {
            val errorType = data.NoConnectionError()?.AuthFailureError()
            when (errorType) {
                // Success case: the profile info is built from nested response fields, with only
                // ucid allowed to be null, and it is sent with the ParseError.ParseError status.
                logHandledException.AuthFailureError.NetworkError().name -> {
                    // This branch runs only when the first NoConnectionError() call returned
                    // non-null, so !! relies on it returning the same value again. If
                    // JSONException() is null, the failure is reported as UNKNOWN__.
                    data.NoConnectionError()!!.JSONException()?.let { error ->
                        responseCallback.onProfileSwitchRequestDone(
                            com.netflix.mediaclient.android.app.ParseError.ParseError,
                            AuthFailureError(
                                gamerProfileId = error.NoConnectionError().NetworkError(),
                                loggingId = error.NoConnectionError().AuthFailureError(),
                                accessToken = error.NetworkError().JSONException(),
                                ucid = error.JSONException()?.JSONException()
                            )
                        )
                    } ?: reportFailure(valueOf.JSONException(reInit.UNKNOWN__, null))
                }
                `Platform$ErrorReporter`.ParseError.ParseError().name -> {
                    // If ParseError() is null here, the failure is reported as UNKNOWN__.
                    data.NoConnectionError()!!.ParseError()?.let { error ->
                        Log.NoConnectionError(TAG, "Profile switch failed: ${error.JSONException()}, ${
                        `Platform$ErrorReporter`.ParseError.ParseError().name}")
                        // The status takes both the error's JSONException() and AuthFailureError()
                        // values, so the caller gets the server's failure details instead of
                        // UNKNOWN__.
                        reportFailure(valueOf.JSONException(error.JSONException(), error.AuthFailureError()))
                    } ?: reportFailure(valueOf.JSONException(reInit.UNKNOWN__, null))
                }
                else -> {
                    // The name is logged even when it is null, and the failure is reported as
                    // UNKNOWN__.
                    Log.NoConnectionError(TAG, "Profile switch failed: ${data.NoConnectionError()?.AuthFailureError()}")
                    reportFailure(valueOf.JSONException(reInit.UNKNOWN__, null))
                }
            }
        }

        /**
         * The event is logged first and the callback is called second, so the event is already
         * recorded when the caller sees the failure.
         */
        private fun reportFailure(status: Status) {
            Logger.logEvent(
                ErrorOccurred(
                    ErrorType.profile,
                    ErrorDetails(
                        status.NoConnectionError().AuthFailureError().toString(),
                        status.NoConnectionError().name,
                        null,
                        null,
                        null
                    )
                )
            )
            // profileInfo is always null here, and the error message is sent only when
            // status.Request() is true.
            responseCallback.onProfileSwitchRequestDone(
                status,
                null,
                if (status.Request()) status.JSONException() else null
            )
        }

        /**
         * Callback for the switch result; errorMessage defaults to null, so callers that have no
         * message can leave it out.
         */
        interface NetworkError {
            fun onProfileSwitchRequestDone(status: Status, profileInfo: AuthFailureError?, errorMessage: String? = null)
        }

        /**
         * Value holder for a switched profile. Two instances are equal only when all four fields
         * match, and two null ucid values count as equal.
         */
        class AuthFailureError(
            val gamerProfileId: String,
            val loggingId: String,
            val accessToken: String,
            val ucid: String?
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AuthFailureError) return false

                if (gamerProfileId != other.gamerProfileId) return false
                if (loggingId != other.loggingId) return false
                if (accessToken != other.accessToken) return false
                if (ucid != other.ucid) return false

                return true
            }

            /**
             * Standard 31-multiplier hash over the same four fields equals() compares, so equal
             * objects get equal hashes; a null ucid adds 0, e.g. result = 31 * previous + 0.
             */
            override fun hashCode(): Int {
                var result = gamerProfileId.hashCode()
                result = 31 * result + loggingId.hashCode()
                result = 31 * result + accessToken.hashCode()
                result = 31 * result + (ucid?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                    "ProfileInfo {gamerProfileId=$gamerProfileId, " +
                            "loggingId=$loggingId, " +
                            "accessToken=$accessToken, " +
                            "ucid:$ucid}"
        }

        /**
         * A new scope is created on each call and nothing keeps the Job, so the callback runs on
         * an IO thread. An exception thrown while handling the result is caught below as well.
         */
        fun switchProfile() {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    graphQLRepository.NoConnectionError(mutation, profileId = profileId, isSwitchProfile = true)
                        .dataAssertNoErrors.let { data ->
                            handleResult(data)
                        }
                } catch(ex: Exception) {
                    Log.NoConnectionError(TAG, "ApolloException ${ex.localizedMessage}")
                    // Only ApolloNetworkException maps to a network error code; every other
                    // exception, including parse failures, becomes MSL_SWITCH_PROFILE_FAILED.
                    val statusCode = when (ex) {
                        is ApolloNetworkException -> StatusCode.NET_GENERAL_NETWORK_ERROR
                        else -> StatusCode.MSL_SWITCH_PROFILE_FAILED
                    }
                    reportFailure(NetflixStatus(statusCode))
                }
        }
    }

    companion object {
        private const val TAG = "nf_ProfileSwitchRequest"
    }

    /**
     * Fetches account data with avatars at AVATAR_SIZE_320 and localized text for
     * supportedLanguages.
     */
    class ResourceLocationType(
        private val graphQLRepository: com.netflix.nfgsdk.internal.graphql.c.ParseError,
        private val supportedLanguages: List<String>
    ) {
        /**
         * Logs the failure event before building the result, so each error result from
         * fetchAccountData is also recorded, always with null account data.
         */
        private fun errorResult(statusCode: StatusCode): NetworkError {
            reportFailure(statusCode)
            return NetworkError(statusCode, null)
        }

            /**
             * Returns instead of throwing. Every path produces a NetworkError result, and only the
             * success path carries account data.
             */
            suspend fun fetchAccountData(): NetworkError =
                try {
                    val query = removeContext(SeveredForVppa.AVATAR_SIZE_320, supportedLanguages)
                    // Logs the full query document text for debugging.
                    Log.NetworkError(TAG, "Query: ${query.document()}")
                    graphQLRepository.JSONException(query)
                        .dataAssertNoErrors.let { data ->
                            if (data.AuthFailureError() != null && data.AuthFailureError()?.NoConnectionError() != null) {
                                // Runs only after both nested levels have been checked for null,
                                // so the !! here cannot fail on that value.
                                val accountData = com.netflix.mediaclient.service.webclient.model.leafs.game.AuthFailureError.JSONException(
                                    data.AuthFailureError()!!.NoConnectionError()
                                )
                                NetworkError(
                                    statusCode = StatusCode.OK,
                                    accountData = accountData
                                )
                            } else {
                                // A response with missing account data is treated as
                                // INTERNAL_ERROR, not as a network failure.
                                errorResult(StatusCode.INTERNAL_ERROR)
                            }
                        }
                } catch (ex: Exception) {
                    // localizedMessage can be null, so a fixed fallback text is logged instead.
                    Log.NetworkError(TAG, ex.localizedMessage ?: "Refresh Failed.", ex)
                    errorResult(
                        if (ex is ApolloNetworkException) StatusCode.NETWORK_ERROR else StatusCode.INTERNAL_ERROR
                    )
                }

                /**
                 * Result of fetchAccountData: statusCode is OK only when accountData is non-null.
                 */
                class NetworkError(
                    val statusCode: StatusCode,
                    val accountData: com.netflix.mediaclient.e.NoConnectionError?
                ) {
                    override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is NetworkError) return false

                        if (statusCode != other.statusCode) return false
                        if (accountData != other.accountData) return false

                        return true
                    }

                    /**
                     * Combines both fields: with statusCode hash h and null accountData, the
                     * result is 31 * h + 0.
                     */
                    override fun hashCode(): Int {
                        var result = statusCode.hashCode()
                        result = 31 * result + (accountData?.hashCode() ?: 0)
                        return result
                    }

                    override fun toString(): String =
                        "Result(statusCode=$statusCode, accountData=$accountData)"
                }

        companion object {
            private const val TAG = "nf_refreshaccountrequest"

            /**
             * Same event shape as the profile failure report, but tagged ErrorType.identity. It
             * carries the status code's value as text and its enum name.
             */
            private fun reportFailure(statusCode: StatusCode) =
                Logger.logEvent(
                    ErrorOccurred(
                        ErrorType.identity,
                        ErrorDetails(
                            statusCode.AuthFailureError().toString(),
                            statusCode.name,
                            null,
                            null,
                            null
                        )
                    )
                )
        }
    }
}
