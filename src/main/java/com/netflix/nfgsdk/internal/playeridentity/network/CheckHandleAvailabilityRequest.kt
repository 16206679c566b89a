/*
 * Asks the server whether one handle is available and turns the outcome into a Result that pairs a
 * NoConnectionError status with optional alert details. The query is built once from the handle
 * passed to the constructor. checkAvailability runs the query through the UserAgent's client and
 * branches on a type name read from the payload. Apollo failures are mapped to network or server
 * statuses instead of being thrown.
 */
package com.netflix.nfgsdk.internal.playeridentity.network

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.d.MobileConnection
import com.netflix.nfgsdk.internal.graphql.data.d.prepareForSending
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.graphql.data.UpiHandleAvailabilityQuery
import com.netflix.nfgsdk.internal.playeridentity.NoConnectionError

class CheckHandleAvailabilityRequest(
    private val userAgent: UserAgent,
    private val handle: String
) {

    /**
     * Holds a status and an optional alert, and compares and hashes by both fields.
     */
    class Result(
        val status: NoConnectionError,
        val alert: AlertFields?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Result) return false

            if (status != other.status) return false
            if (alert != other.alert) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status.hashCode()
            // A null alert contributes 0, so two results with the same status and no alert hash
            // equally.
            result = 31 * result + (alert?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Result(status=$status, alert=$alert)"
        }
    }

    private val query = UpiHandleAvailabilityQuery(handle)

    suspend fun checkAvailability(): Result {
        var apolloResponse: ApolloResponse<UpiHandleAvailabilityQuery.AuthFailureError>? = null
        try {
            // The response is kept outside the try, so the catch block can inspect its errors when
            // the assertion on the next line throws.
            apolloResponse = userAgent.values().NetworkError(query)
            val data = apolloResponse.dataAssertNoErrors

            val msgReceived = data.AuthFailureError()

            val typename = msgReceived?.JSONException()
            // The first name match means the handle is free. The second returns UnavailableError
            // with the alert found in the payload. Any other name, or a null payload, reaches
            // Unknown below.
            when(typename) {
                prepareForSending.NetworkError.AuthFailureError().name -> {
                    return Result(NoConnectionError.Ok, null)
                }
                MobileConnection.valueOf.JSONException().name -> {
                    val out = msgReceived?.NetworkError()?.valueOf()?.AuthFailureError()
                    return Result(NoConnectionError.UnavailableError, out)
                }
                else ->  msgReceived?.JSONException()
            }
            return Result(NoConnectionError.Unknown, null)
        } catch (e: ApolloException) {
            e.localizedMessage
            // A network exception maps to NetworkError. Otherwise, if any returned error has the
            // errorType extension "UNAVAILABLE", the result is ServerUnavailableError. For
            // example, errors tagged "INTERNAL" and "UNAVAILABLE" give ServerUnavailableError,
            // while no response or no errors give ServerInternalError.
            val status = when (e) {
                is ApolloNetworkException -> NoConnectionError.NetworkError
                else -> {
                    if (apolloResponse?.errors?.isNotEmpty() == true) {
                        var isHandleUnavailableError = false
                        for (error in apolloResponse?.errors ?: emptyList()) {
                            if (error.extensions?.get("errorType") == "UNAVAILABLE") {
                                isHandleUnavailableError = true
                                break
                            }
                        }
                        if (isHandleUnavailableError) {
                            NoConnectionError.ServerUnavailableError
                        } else {
                            NoConnectionError.ServerInternalError
                        }
                    } else {
                        NoConnectionError.ServerInternalError
                    }
                }
            }
            return Result(status, null)
        }
    }
}
