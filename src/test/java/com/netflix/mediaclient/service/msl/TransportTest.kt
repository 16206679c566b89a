/*
 * Sends requests over real loopback HTTP. setUp starts a server that records each request's path,
 * body and volley priority header and answers with the status and answer fields. It also builds a
 * volley queue on the MSL HTTP stack and wires an MslAgentImpl whose queue step hands each request
 * to that queue. send drives a GraphQL mutation through NetflixGraphQlClient on a worker thread,
 * while queueRequest pushes hand-written requests. waitFor idles the main looper until a callback
 * lands, and each test sets answer and then checks what the server saw and what the callback got.
 */
package com.netflix.mediaclient.service.msl

import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.volley.reinitForVppa
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.a.e.c.AuthFailureError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.e.CreateSsoTokenRequest
import com.netflix.mediaclient.service.user.e.b.CheckGamingAccessRequest
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse
import com.netflix.mediaclient.service.user.e.ProfileSwitchRequest
import com.netflix.mediaclient.service.user.e.LoginConfigRequest
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.mediaclient.service.deviceauth.EndpointRegistry as Endpoints
import com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation as SubmitStatsBatch
import com.netflix.nfgsdk.internal.graphql.b.NetflixGraphQlClient
import com.netflix.nfgsdk.internal.graphql.data.d.NGPStat_SubmitStatValueInput
import io.reactivex.Observable
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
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
 * A GraphQL operation through the client (Apollo, its HTTP engine and the MSL volley request), the request
 * queue, the MSL HTTP stack and the agent's endpoint to a loopback peer the test starts, and its failures as
 * statuses.
 */
@RunWith(RobolectricTestRunner::class)
class TransportTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    /**
     * These are the status and body of the next reply. Tests change them between requests, and the
     * handler reads them as each request arrives.
     */
    private var status = 200
    private var answer = ""
    /**
     * These record what the server saw for the latest request. Each new request overwrites them,
     * so a test reads them right after its own request completes.
     */
    private var seenPath: String? = null
    private var seenBody: String? = null
    private var seenPriority: String? = null
    private lateinit var queue: reinitForVppa
    private lateinit var msl: MslAgentImpl

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which pointAt then stores as the base URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            seenPath = exchange.requestURI.path
            seenBody = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // The header lets operationReachesTheEndpoint check the priority the volley request
            // was sent with.
            seenPriority = exchange.requestHeaders.getFirst("X-Netflix-Internal-Volley-Priority")
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        pointAt(server.address.port)
        // Requests go through BasicNetwork over the MSL HTTP stack, so the test exercises that
        // stack on a real socket.
        val network = com.android.volley.toolbox.BasicNetwork(
            com.netflix.mediaclient.service.msl.volley.ParseError(context, null, 10000))
        // NoCache sends every request to the server. ExecutorDelivery on the main looper means
        // responses reach callbacks only when the looper is idled, which is why every wait idles
        // it.
        queue = reinitForVppa(com.android.volley.toolbox.NoCache(), network,
            4, com.android.volley.ExecutorDelivery(Handler(Looper.getMainLooper())), "msl",
            com.netflix.mediaclient.net.RequestRetryPolicy())
        queue.values()
        // The network agent's part: the MSL agent takes each request, then it is queued.
        msl = MslAgentImpl(Endpoints.NoConnectionError(context)) { request ->
            msl.values(request as com.netflix.mediaclient.service.msl.c.NetworkError<*>)
            queue.valueOf(request)
            true
        }
    }

    @After
    fun tearDown() {
        // Stopping the queue and the server frees the worker threads and the port between tests.
        queue.stop()
        server.stop(0)
    }

    /**
     * Stores the server's address under the endpoint registry's base URL key. commit writes it
     * synchronously before setUp goes on.
     */
    private fun pointAt(port: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(Endpoints.BASE_URL_KEY, "http://127.0.0.1:$port").commit()
    }

    /** Runs the mutation through the GraphQL client, whose sender gives each request the MSL agent's endpoint and queues it. */
    private fun send(): Result<ApolloResponse<SubmitStatsBatch.valueOf>> {
        val sender = com.netflix.mediaclient.service.c.NetworkError { request -> msl.AuthFailureError(request as com.netflix.mediaclient.service.msl.c.NetworkError<*>); true }
        val client = NetflixGraphQlClient(AuthFailureError(com.netflix.android.volley.b.AuthFailureError(context, "unused", sender)), Observable.never())
        var result: Result<ApolloResponse<SubmitStatsBatch.valueOf>>? = null
        // runBlocking runs on its own thread so the main thread stays free to idle the looper that
        // delivers the volley response. runCatching keeps a failure as the result instead of
        // losing it on that thread.
        thread { result = runCatching { runBlocking { client.NetworkError(SubmitStatsBatch(listOf(NGPStat_SubmitStatValueInput("score", 5, "k1")))) } } }
        waitFor { result != null }
        return result!!
    }

    private fun waitFor(done: () -> Boolean) {
        // The deadline is ten seconds from now; past it the test fails instead of hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) fail("nothing delivered")
            // Each pass idles the main looper so that volley's delivered responses and their
            // callbacks run on the test thread.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Sends a hand-written request through the MSL agent, which gives it the endpoint. */
    private fun queueRequest(request: com.netflix.mediaclient.service.msl.c.NetworkError<*>, done: () -> Boolean) {
        msl.AuthFailureError(request)
        waitFor(done)
    }

    /**
     * Runs one login-config request and returns whichever of response or failure arrived, with the
     * other side left null.
     */
    private fun loginConfiguration(): Pair<NgpLoginConfigurationResponse?, Status?> {
        var config: NgpLoginConfigurationResponse? = null
        var failure: Status? = null
        queueRequest(LoginConfigRequest(context, object : LoginConfigRequest.AuthFailureError {
            override fun JSONException(status: Status) { failure = status }
            override fun valueOf(response: NgpLoginConfigurationResponse) { config = response }
        })) { config != null || failure != null }
        return config to failure
    }

    /** The status the failed request reported. */
    private fun failureOf(result: Result<*>): StatusCode =
        ((result.exceptionOrNull() as ApolloNetworkException).cause!!.cause as StatusCodeError).AuthFailureError()

    @Test
    fun operationReachesTheEndpointAndItsAnswerComesBack() {
        // aggregatedStatValue is 12 while the sent value is 5, so the check below shows the number
        // comes from the answer.
        answer = """{"data":{"ngpStat_submitStatValues":[{"__typename":"NGPStat_SubmitStatValueSuccess",
            "statDefinitionName":"score","statValue":5,"aggregatedStatValue":12}]}}"""
        val response = send().getOrThrow()

        // The base URL holds only scheme, host and port, so this path is added by the endpoint the
        // MSL agent got from the registry.
        assertEquals("/msl/android/7.64/api", seenPath)
        assertEquals("NORMAL", seenPriority)
        val body = JSONObject(seenBody!!)
        assertEquals("SubmitStatsBatch", body.getString("operationName"))
        val stat = body.getJSONObject("variables").getJSONArray("statsArray").getJSONObject(0)
        assertEquals("score", stat.getString("statDefinitionName"))
        assertEquals(5, stat.getInt("statValue"))
        val result = response.dataAssertNoErrors.JSONException()[0]
        assertEquals("NGPStat_SubmitStatValueSuccess", result.NetworkError())
        // The aggregated value arrives as a JSON number, so it is compared as an Int after a cast
        // to Number.
        assertEquals(12, (result.values().JSONException()!!.NetworkError() as Number).toInt())
    }

    @Test
    fun handWrittenRequestsPostTheirDocumentAndReadTheirAnswers() {
        answer = """{"data":{"ngpLoginConfiguration":{"flowKey":"f","recaptchaConfiguration":{"siteKey":"k","timeoutMs":2000}},
            "countries":[{"phoneCodePrefix":"+1","code":"US"}]}}"""
        val config = loginConfiguration().first!!.NetworkError.data
        assertTrue(JSONObject(seenBody!!).getString("query").contains("ngpLoginConfiguration { flowKey"))
        assertEquals("k", config.acquisitionLoginConfiguration.AuthFailureError()!!.JSONException())
        assertEquals("US", config.countries[0].NoConnectionError())

        // An answer with no recaptchaConfiguration or countries reaches the failure side as
        // NGP_LOGIN_CONFIG_BAD_RESPONSE.
        answer = """{"data":{"ngpLoginConfiguration":{"flowKey":"f"}}}"""
        assertEquals(StatusCode.NGP_LOGIN_CONFIG_BAD_RESPONSE, loginConfiguration().second!!.valueOf())

        var token: String? = null
        var failure: Status? = null
        // One callback serves both SSO requests. Its variables keep their values, so the second
        // wait watches failure, which the first request never set.
        val callback = object : CreateSsoTokenRequest.Callback {
            override fun onSuccess(ssoToken: String) { token = ssoToken }
            override fun onFailure(status: Status) { failure = status }
        }
        answer = """{"data":{"createSSOToken":"sso-1"}}"""
        queueRequest(CreateSsoTokenRequest(callback)) { token != null }
        assertEquals("sso-1", token)
        // A null createSSOToken is a failure with SIGNIN_NO_SSO_TOKEN, not a success with a null
        // token.
        answer = """{"data":{"createSSOToken":null}}"""
        queueRequest(CreateSsoTokenRequest(callback)) { failure != null }
        assertEquals(StatusCode.SIGNIN_NO_SSO_TOKEN, failure!!.valueOf())
    }

    @Test
    fun profileSwitchGivesTheProfileOrTheReasonAsStatus() {
        var info: ProfileSwitchRequest.ProfileInfo? = null
        var status: Status? = null
        val callback = object : ProfileSwitchRequest.ProfileSwitchCallback {
            override fun onProfileSwitchRequestDone(status2: Status, info2: ProfileSwitchRequest.ProfileInfo?, onReportStatus: String?) {
                info = info2
                status = status2
            }
        }
        // The success branch is picked by __typename. The token comes from accessToken.token and
        // the user id from ngpAuthenticatedUser.id.
        answer = """{"data":{"ngpProfileSwitch":{"__typename":"NGPProfileSwitchSuccess","accessToken":{"token":"t"},
            "ngpProfile":{"id":"p1","loggingId":"l1"},"ngpAuthenticatedUser":{"id":"u1"}}}}"""
        queueRequest(ProfileSwitchRequest("p1", "1234", callback)) { status != null }
        assertEquals("t", info!!.accessToken)
        assertEquals("u1", info!!.ucid)
        val variables = JSONObject(seenBody!!).getJSONObject("variables")
        assertEquals("p1", variables.getString("profileGuid"))
        assertEquals("1234", variables.getString("profileAccessPin"))

        // status is reset so that the wait below sees only the second answer.
        status = null
        answer = """{"data":{"ngpProfileSwitch":{"__typename":"NGPProfileSwitchFailure","reason":"PROFILE_ACCESS_PIN_INCORRECT",
            "localizedString":{"value":"Wrong PIN"}}}}"""
        // With a null PIN the request still sends profileAccessPin, as an empty string. The
        // failure's reason becomes the status code, and its localized value is what values()
        // returns.
        queueRequest(ProfileSwitchRequest("p1", null, callback)) { status != null }
        assertEquals(StatusCode.PROFILE_ACCESS_PIN_INCORRECT, status!!.valueOf())
        assertEquals("Wrong PIN", status!!.values())
        assertEquals("", JSONObject(seenBody!!).getJSONObject("variables").getString("profileAccessPin"))
    }

    @Test
    fun checkAccessGivesTheRenewedTokensOrTheDeniedAction() {
        // A proxy stands in for PlatformClientContext. Its JSONException method returns the app
        // context and every other method returns null, which is enough for this request.
        val platform = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(com.netflix.nfgsdk.internal.PlatformClientContext::class.java)) { _, m, _ ->
            if (m.name == "JSONException") context else null } as com.netflix.nfgsdk.internal.PlatformClientContext
        var response: GamingAccessResponse? = null
        val callback = object : com.netflix.nfgsdk.internal.f.values {
            override fun valueOf(r: GamingAccessResponse) { response = r }
            // An access denial also arrives through the response callback, so any status failure
            // fails the test.
            override fun valueOf(status: Status) = fail("failed: $status")
        }
        answer = """{"data":{"ngpCheckAccess":{"__typename":"NGPAccess","renewedGamerAccessToken":{"token":"g2"},
            "limits":{"__typename":"NGPLimits","ngpToken":"n2"}}}}"""
        queueRequest(CheckGamingAccessRequest(callback, "n1", "g1", "en", platform)) { response != null }
        // The play token goes into the query text as a literal argument, not as a variable.
        assertTrue(JSONObject(seenBody!!).getString("query").contains("ngpPlayToken: \"n1\""))
        assertEquals("g2", response!!.renewedToken)
        assertEquals("n2", response!!.ngpToken)

        response = null
        answer = """{"data":{"ngpCheckAccess":{"__typename":"NGPAccessDeniedError","action":"FORCE_LOGOUT"}}}"""
        // A null gamer token is accepted. The denied answer's FORCE_LOGOUT action becomes
        // NGP_ACCESS_FORCE_LOGOUT inside accessDeniedError rather than a failure.
        queueRequest(CheckGamingAccessRequest(callback, "n1", null, "en", platform)) { response != null }
        assertEquals(StatusCode.NGP_ACCESS_FORCE_LOGOUT, response!!.accessDeniedError.status.valueOf())
    }

    @Test
    fun pushTokenIsRegisteredOrItsConsentRevoked() {
        val results = mutableListOf<Any>()
        answer = """{"data":{"registerPushConsent":{"infos":[{"success":true}]}}}"""
        queueRequest(com.netflix.mediaclient.service.msg.RegisterPushConsentRequest("tok-1", context,
            object : com.netflix.mediaclient.service.msg.RegisterPushConsentRequest.ResponseCallback {
                override fun onSuccess() { results += "registered" }
                override fun onFailure(status: Status) { results += status }
            })) { results.isNotEmpty() }
        assertEquals(listOf<Any>("registered"), results)
        val query = JSONObject(seenBody!!).getString("query")
        assertTrue(query, query.contains("deviceToken: \"tok-1\""))
        assertTrue(query, query.contains("appVersion: \"1.3.1\"") && query.contains("uiVersion: \"1.3.1\""))

        results.clear()
        // A success of false in the revoke answer is reported through onFailure with
        // NetworkError.getPlatform as the status.
        answer = """{"data":{"revokePushConsent":{"infos":[{"success":false}]}}}"""
        queueRequest(com.netflix.mediaclient.service.msg.RevokePushConsentRequest("tok-1", context,
            object : com.netflix.mediaclient.service.msg.RevokePushConsentRequest.ResponseCallback {
                override fun onSuccess() { results += "revoked" }
                override fun onFailure(status: Status) { results += status }
            })) { results.isNotEmpty() }
        assertTrue(JSONObject(seenBody!!).getString("query").contains("revokePushConsent(revoke: {"))
        assertEquals(listOf<Any>(com.netflix.mediaclient.android.app.NetworkError.getPlatform), results)
    }

    @Test
    fun failuresBecomeStatuses() {
        // A 500 reply becomes SERVER_ERROR, found two causes down from the ApolloNetworkException,
        // where failureOf unwraps it.
        status = 500
        answer = "{}"
        assertEquals(StatusCode.SERVER_ERROR, failureOf(send()))

        status = 200
        // A 200 with GraphQL errors is not a transport failure. The response comes back with its
        // errors, and only dataAssertNoErrors throws.
        answer = """{"data":null,"errors":[{"message":"down","extensions":{"errorType":"UNAVAILABLE"}}]}"""
        val response = send().getOrThrow()
        assertEquals("UNAVAILABLE", response.errors!![0].extensions!!["errorType"])
        try {
            response.dataAssertNoErrors
            fail("errors must throw")
        } catch (expected: ApolloException) {
        }

        // With the server stopped, the connection is refused. The resulting code only has to pass
        // StatusCode.NetworkError on its NetworkError() value rather than match one code.
        server.stop(0)
        val failure = failureOf(send())
        assertTrue(failure.toString(), StatusCode.NetworkError(failure.NetworkError()))
    }
}
