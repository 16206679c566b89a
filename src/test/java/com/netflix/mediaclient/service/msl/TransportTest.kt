package com.netflix.mediaclient.service.msl

import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.exception.ApolloException
import com.netflix.android.volley.ExtLogger
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.deviceauth.NoConnectionError as Endpoints
import com.netflix.nfgsdk.internal.graphql.data.ExtLogger as SubmitStatsBatch
import com.netflix.nfgsdk.internal.graphql.data.d.NGPStat_SubmitStatValueInput
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A GraphQL operation carried as a message-security request: through the request queue, the MSL HTTP
 * stack and the agent's endpoint to a loopback peer the test starts, and its failures as statuses.
 */
@RunWith(RobolectricTestRunner::class)
class TransportTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private var status = 200
    private var answer = ""
    private var seenPath: String? = null
    private var seenBody: String? = null
    private lateinit var queue: ExtLogger

    /** Posts the operation's JSON request; the answer is parsed with the operation's adapters. */
    private class OperationRequest(private val operation: SubmitStatsBatch) :
        com.netflix.mediaclient.service.msl.c.NetworkError<ApolloResponse<SubmitStatsBatch.valueOf>>() {
        var response: ApolloResponse<SubmitStatsBatch.valueOf>? = null
        var failure: Status? = null

        override fun values(response: String) = operation.parseJsonResponse(response)
        override fun values(response: ApolloResponse<SubmitStatsBatch.valueOf>) { this.response = response }
        override fun AuthFailureError(status: Status) { failure = status }
        override fun dumpEvent() = operation.document()
        override fun logEvent(): String {
            val buffer = Buffer()
            operation.composeJsonRequest(BufferedSinkJsonWriter(buffer), CustomScalarAdapters.Empty)
            return buffer.readUtf8()
        }
        override fun ServerError(): Any = com.netflix.mediaclient.net.valueOf.BROWSE
    }

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            seenPath = exchange.requestURI.path
            seenBody = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        pointAt(server.address.port)
        queue = ExtLogger(com.netflix.android.volley.e.values(),
            com.netflix.android.volley.e.NoConnectionError(
                com.netflix.mediaclient.service.msl.volley.ParseError(context, null, 10000)),
            4, com.netflix.android.volley.values(Handler(Looper.getMainLooper())), "msl",
            com.netflix.mediaclient.net.NoConnectionError())
        queue.ParseError()
    }

    @After
    fun tearDown() {
        queue.stop()
        server.stop(0)
    }

    private fun pointAt(port: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(Endpoints.BASE_URL_KEY, "http://127.0.0.1:$port").commit()
    }

    private fun send(): OperationRequest {
        val request = OperationRequest(SubmitStatsBatch(listOf(NGPStat_SubmitStatValueInput("score", 5, "k1"))))
        JSONException(Endpoints.NoConnectionError(context)).ParseError(request)
        queue.NoConnectionError(request)
        val deadline = System.currentTimeMillis() + 10_000
        while (request.response == null && request.failure == null) {
            if (System.currentTimeMillis() > deadline) fail("nothing delivered")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return request
    }

    @Test
    fun operationReachesTheEndpointAndItsAnswerComesBack() {
        answer = """{"data":{"ngpStat_submitStatValues":[{"__typename":"NGPStat_SubmitStatValueSuccess",
            "statDefinitionName":"score","statValue":5,"aggregatedStatValue":12}]}}"""
        val request = send()

        assertEquals("/msl/android/7.64/api", seenPath)
        val body = JSONObject(seenBody!!)
        assertEquals("SubmitStatsBatch", body.getString("operationName"))
        val stat = body.getJSONObject("variables").getJSONArray("statsArray").getJSONObject(0)
        assertEquals("score", stat.getString("statDefinitionName"))
        assertEquals(5, stat.getInt("statValue"))
        val result = request.response!!.dataAssertNoErrors.JSONException()[0]
        assertEquals("NGPStat_SubmitStatValueSuccess", result.NetworkError())
        assertEquals(12, (result.values().JSONException()!!.NetworkError() as Number).toInt())
    }

    @Test
    fun failuresBecomeStatuses() {
        status = 500
        answer = "{}"
        assertEquals(StatusCode.SERVER_ERROR, send().failure!!.NoConnectionError())

        status = 200
        answer = """{"data":null,"errors":[{"message":"down","extensions":{"errorType":"UNAVAILABLE"}}]}"""
        val response = send().response!!
        assertEquals("UNAVAILABLE", response.errors!![0].extensions!!["errorType"])
        try {
            response.dataAssertNoErrors
            fail("errors must throw")
        } catch (expected: ApolloException) {
        }

        server.stop(0)
        val failure = send().failure!!
        assertTrue(failure.NoConnectionError().toString(), failure.NetworkError())
    }
}
