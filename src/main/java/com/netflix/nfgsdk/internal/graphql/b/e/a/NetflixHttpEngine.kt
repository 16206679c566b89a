/*
 * Implements Apollo's HttpEngine by turning the callback-based MSL Volley request into a
 * suspending call. execute wraps the HttpRequest in a NetflixApolloMslVolleyRequest, hands it to
 * dataRequestSender.values, and suspends until a callback resumes the coroutine with an
 * HttpResponse or an exception.
 */
package com.netflix.nfgsdk.internal.graphql.b.e.a

import android.content.Context
import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.apollographql.apollo3.network.http.HttpEngine
import com.netflix.mediaclient.service.c.NetworkError
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okio.BufferedSource
import kotlinx.coroutines.suspendCancellableCoroutine

class NetflixHttpEngine(
    private val context: Context,
    private val dataRequestSender: NetworkError
) : HttpEngine {
    /**
     * suspendCancellableCoroutine provides the continuation as it. The callbacks must resume it at
     * most once, because a second resume throws IllegalStateException.
     */
    override suspend fun execute(request: HttpRequest): HttpResponse = suspendCancellableCoroutine {
        val volleyRequest = com.netflix.nfgsdk.internal.graphql.b.b.NetflixApolloMslVolleyRequest(request,
            object : com.netflix.nfgsdk.internal.graphql.b.b.NetflixApolloMslVolleyRequest.ResponseCallback {
                override fun onResponse(statusCode: Int, headers: List<HttpHeader>, source: BufferedSource?) {
                    // A missing body source cannot form an HttpResponse, so it is reported as a
                    // NullPointerException that carries the status code, for example "statusCode =
                    // 200".
                    if (source == null) {
                        it.resumeWithException(NullPointerException("bodySource was null, statusCode = $statusCode"))
                    } else {
                        it.resume(HttpResponse.Builder(statusCode)
                            .body(source)
                            .addHeaders(headers)
                            .build())
                    }
                }

                override fun onNetworkError(e: IOException) {
                    // Every IOException, including one wrapping a StatusCodeError, is rethrown as
                    // ApolloNetworkException, so Apollo treats it as a network failure.
                    it.resumeWithException(ApolloNetworkException("Failed to execute GraphQL http network request", e))
                }
            })
        dataRequestSender.values(volleyRequest)
        // The cancellation handler is registered after sending; cancelling the coroutine calls
        // cancel() on the sent request.
        it.invokeOnCancellation { volleyRequest.cancel() }
    }
    /**
     * Does nothing, so discarding the engine needs no cleanup step.
     */
    override fun dispose() {}
}
