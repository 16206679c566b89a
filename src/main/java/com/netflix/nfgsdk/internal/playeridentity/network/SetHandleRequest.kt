/*
 * Sends one GraphQL mutation that sets a player handle and turns every outcome into a Result.
 * execute runs the mutation through the user agent and reads the returned typename to pick a
 * status. On success it attaches the new handle; on the moderation, unavailable and validation
 * branches it attaches an alert. Apollo failures are caught and mapped to network,
 * server-unavailable or server-internal statuses instead of being rethrown.
 */
package com.netflix.nfgsdk.internal.playeridentity.network

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.b.AppHeartbeat
import com.netflix.nfgsdk.internal.graphql.data.b.DebugEvent
import com.netflix.nfgsdk.internal.graphql.data.b.Operation
import com.netflix.nfgsdk.internal.graphql.data.b.add
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.graphql.data.SetHandleMutation
import com.netflix.nfgsdk.internal.playeridentity.NoConnectionError

class SetHandleRequest(
    private val userAgent: UserAgent,
    private val handle: String
) {
    /**
     * Built once per instance, so repeated execute calls send the same handle.
     */
    private val mutation = SetHandleMutation(handle)

    suspend fun execute(): Result {
        // Declared outside the try so the catch block can still read the GraphQL errors when
        // dataAssertNoErrors throws after a response has arrived.
        var response: ApolloResponse<SetHandleMutation.NoConnectionError>? = null
        try {
            response = userAgent.values().NetworkError(mutation)
            // dataAssertNoErrors throws an ApolloException when the response carries errors, so
            // such responses go to the catch block rather than the when.
            val data = response
                .dataAssertNoErrors
                .ParseError()
            // Branches on the typename string; a null or unrecognised value falls through to
            // Unknown.
            when (data?.NoConnectionError()) {
                AppHeartbeat.AuthFailureError.JSONException().name -> {
                    return Result(
                        status = NoConnectionError.Ok,
                        handle = data?.ParseError()?.AuthFailureError()
                    )
                }
                add.ParseError.ParseError().name -> {
                    return Result(
                        status = NoConnectionError.ModerationError,
                        alert = data?.AuthFailureError()?.AuthFailureError()?.NoConnectionError()
                    )
                }
                Operation.ParseError.ParseError().name -> {
                    return Result(
                        status = NoConnectionError.UnavailableError,
                        alert = data?.NetworkError()?.NoConnectionError()?.ParseError()
                    )
                }
                DebugEvent.ParseError.ParseError().name -> {
                    return Result(
                        status = NoConnectionError.ValidationError,
                        alert = data?.JSONException()?.JSONException()?.AuthFailureError()
                    )
                }
                else -> {
                    Log.error(TAG, "Unknown typename: ${data?.NoConnectionError()}")
                    return Result(
                        status = NoConnectionError.Unknown
                    )
                }
            }
        } catch (e: ApolloException) {
            Log.error(TAG, "ApolloException ${e.localizedMessage}")
            // This is the fallback status for any ApolloException that is neither a network
            // failure nor a response with an error tagged UNAVAILABLE, such as one with errors of
            // another type or with no response at all.
            var status = NoConnectionError.ServerInternalError
            if (e is ApolloNetworkException) {
                status = NoConnectionError.NetworkError
            } else if (response?.errors?.isNotEmpty() == true) {
                // The status is upgraded only when an error's extensions map has errorType equal
                // to UNAVAILABLE; a mix of other errors keeps ServerInternalError.
                if (response.errors?.any { it.extensions?.get("errorType") == "UNAVAILABLE" } == true) {
                    status = NoConnectionError.ServerUnavailableError
                }
            }
            return Result(status = status)
        }
    }

    /**
     * Only the Ok branch fills handle and only the three error branches fill alert; the Unknown
     * and exception paths leave both null.
     */
    data class Result(
        val status: NoConnectionError,
        val handle: SetHandleMutation.Request? = null,
        val alert: AlertFields? = null
    )

    companion object {
        const val TAG = "nf_SetHandleRequest"
    }
}
