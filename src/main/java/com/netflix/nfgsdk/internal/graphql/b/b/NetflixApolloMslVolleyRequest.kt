/*
 * Adapts an Apollo HttpRequest to the MSL Volley request base class by supplying the request's
 * headers and its UTF-8 body, and passes the outcome to a ResponseCallback. A successful string
 * response is reported as status 200, with the original request's headers and the string as the
 * body source. A failure Status becomes an IOException that wraps a StatusCodeError. Both outcome
 * paths throw IllegalArgumentException when callback is null.
 */
package com.netflix.nfgsdk.internal.graphql.b.b

import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.api.http.HttpRequest
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.net.NetworkRequestType
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import java.io.IOException
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.BufferedSource
import org.json.JSONObject

class NetflixApolloMslVolleyRequest(
    private val request: HttpRequest,
    private val callback: ResponseCallback?
) : com.netflix.mediaclient.service.msl.c.values() {

    /**
     * Receives the outcome from either values(String) or AuthFailureError(Status).
     */
    interface ResponseCallback {
        fun onResponse(statusCode: Int, headers: List<HttpHeader>, source: BufferedSource?)
        fun onNetworkError(e: IOException)
    }

    /**
     * Status 200 is fixed here whatever the server returned, and the string is re-encoded as a
     * response body so the reader gets a BufferedSource. Returns the input string unchanged.
     */
    override fun values(s: String): Any {
        val callback = requireNotNull(callback, { "Required value was null." })
        callback.onResponse(200, request.headers, s.toResponseBody().source())
        return s
    }

    override fun ServerError(): Any {
        return NetworkRequestType.BROWSE
    }

    /**
     * When the status has no message, a fallback text containing the code from valueOf() is used,
     * so StatusCodeError always receives a non-null message.
     */
    override fun AuthFailureError(status: Status) {
        requireNotNull(callback, { "Required value was null." })
            .onNetworkError(
                IOException(
                    StatusCodeError(
                        status.valueOf(),
                        status.values()
                            ?: "Null Status message in NetflixApolloMslVolleyRequest.onFailure with code ${status.valueOf()}"
                    )
                )
            )
    }

    /**
     * Copies every Apollo header into the outgoing map. If a header name appears twice, only the
     * last value is kept.
     */
    override fun AuthFailureError(headers: MutableMap<String, String>) {
        request.headers.forEach { httpHeader ->
            headers[httpHeader.name] = httpHeader.value
        }
    }

    /**
     * Serialises the body by writing it into an in-memory Buffer and reading it back as UTF-8.
     * Throws IllegalStateException when the request has no body.
     */
    override fun dumpEvent(): String {
        val data =
            checkNotNull(request.body) {
                "request.body() was null in NetflixApolloVolleyWebClientRequest"
            }
        val buffer = Buffer()
        data.writeTo(buffer)
        return buffer.readUtf8()
    }

    /**
     * Parses the body as JSON and serialises it again, so a body that is not JSON throws
     * JSONException.
     */
    override fun logEvent(): String = JSONObject(dumpEvent()).toString()

    override fun getSession(): String = "nf_NetflixApolloMslVolleyRequest"

    override fun values(o: Any?) {}
}
