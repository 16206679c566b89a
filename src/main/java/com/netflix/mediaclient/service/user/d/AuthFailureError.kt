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
import com.netflix.nfgsdk.internal.graphql.data.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.b.getLoggingSource
import com.netflix.nfgsdk.internal.graphql.data.b.getSequence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.netflix.mediaclient.android.app.ParseError as AppParseError

/**
 * Request to send logout through GraphQL.
 * The result message or an error status is returned to the optional callback.
 *
 * @param graphQLRepository The repository to execute the GraphQL request,
 * @param callback Optional object where to return result of logout request.
 */
class AuthFailureError(
    private val graphQLRepository: com.netflix.nfgsdk.internal.graphql.c.ParseError,
    private val callback: ParseError?
) {
    private val logoutMutation = VolleyError()

    /**
     * Callback _interface_  to return result of logout request.
     */
    interface ParseError {
        /**
         * This method will be called, when logout request is done.
         *
         * @param message The message returned by the logout request, if any
         * @param res The status of logout operation
         */
        fun onLogoutRequestDone(message: String?, res: Status)
    }

    init {
        Log.AuthFailureError(
            TAG,
            "Query: %s ",
            logoutMutation.document()
        )
    }

    /**
     * Execute request to GraphQL server
     */
    fun NetworkError() {
        // Fire-and-forget: NetworkError() returns before the request finishes. The outcome reaches
        // the caller only through callback, which is invoked on an IO thread, not the main thread.
        CoroutineScope(Dispatchers.IO)
            .launch {
                try {
                    // Apollo's dataAssertNoErrors throws if the response has GraphQL errors or no
                    // data, so those cases also end in the catch block.
                    val response = graphQLRepository.NoConnectionError(
                        logoutMutation
                    ).dataAssertNoErrors()

                    ParseError(
                        this@AuthFailureError,
                        response.NoConnectionError()
                    )
                } catch (e: Exception) {
                    // Any failure defaults to a logout failure. Only Apollo network exceptions are
                    // reported as a general network error, so connectivity problems can be told
                    // apart.
                    var statusCode = StatusCode.MSL_LOGOUT_FAILED

                    Log.NoConnectionError(
                        TAG,
                        "ApolloException ${e.localizedMessage}"
                    )

                    if (e is ApolloNetworkException) {
                        statusCode = StatusCode.NET_GENERAL_NETWORK_ERROR
                    }

                    NoConnectionError(NetflixStatus(statusCode))
                }
            }
    }

    /**
     * Helper method to log error event and call _callback_ with the operation status.
     *
     * @param statusCode The logout operation status to notify _callback_ with.
     */
    fun NoConnectionError(statusCode: Status) {
        // The error event is logged even when there is no callback to notify.
        logErrorEvent(statusCode)
        callback?.onLogoutRequestDone(null, statusCode)
    }

    companion object {
        private const val TAG = "nf_service_user_logoutrequest"

        /**
         * Helper method to convert error into Logging event
         *
         * @param status The status to log
         */
        private fun logErrorEvent(status: Status) {
            Logger.INSTANCE.logEvent(
                ErrorOccurred(
                    ErrorType.identity,
                    ErrorDetails(
                        "${status.NoConnectionError().AuthFailureError()}",
                        status.NoConnectionError().name,
                        null,
                        null,
                        null
                    )
                )
            )
        }

        /**
         * Handles the result of logout request.
         *
         * @param jsonException Logout result
         */
        @JvmStatic
        fun ParseError(
            authToken: AuthFailureError,
            jsonException: VolleyError.JSONException?
        ) {
            // The outcome is chosen by comparing the response type name as a string. A null
            // jsonException gives a null type, which matches neither name and falls to the last
            // branch.
            val responseType = jsonException?.NetworkError()
            if (responseType == getSequence.ParseError.JSONException().name) {
                val message = jsonException?.JSONException()?.ParseError()
                Log.NetworkError(
                    TAG,
                    "Logout successful with message: $message"
                )

                // The success path logs no error event and passes the server message to the
                // callback.
                authToken.callback?.onLogoutRequestDone(message, AppParseError.ParseError)
            } else if (responseType == getLoggingSource.NoConnectionError.AuthFailureError().name) {
                val message = jsonException?.NoConnectionError()?.ParseError()
                Log.NetworkError(
                    TAG,
                    "Logout failed: %s",
                    message
                )

                // An explicit failure gets the same status as an unrecognized response type. Only
                // the message passed to the callback differs.
                val status: Status = AppParseError.reportOnDiscreteEvent
                logErrorEvent(status)
                authToken.callback?.onLogoutRequestDone(message, status)
            } else {
                Log.NoConnectionError(
                    TAG,
                    "Login failed: unknown return type: ${jsonException?.NetworkError()}"
                )
                // No server message exists for an unknown type, so the callback receives null as
                // the message.
                val status: Status = AppParseError.reportOnDiscreteEvent
                logErrorEvent(status)
                authToken.callback?.onLogoutRequestDone(null, status)
            }
        }
    }
}
