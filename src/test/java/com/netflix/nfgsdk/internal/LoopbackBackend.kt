package com.netflix.nfgsdk.internal

import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.netflix.android.volley.reinitForVppa
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NoConnectionError as InitCallback
import com.netflix.mediaclient.service.deviceauth.EndpointRegistry as Endpoints
import com.netflix.mediaclient.service.msl.MslAgentImpl as MslAgent
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.service.webclient.model.leafs.UserProfileData
import com.netflix.mediaclient.util.FakeAndroidKeyStore
import com.netflix.nfgsdk.internal.d.b.EncryptionHelper
import com.netflix.nfgsdk.internal.graphql.b.NetflixGraphQlClient
import com.sun.net.httpserver.HttpServer
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The game services backend on a loopback port the test starts: it answers each GraphQL operation by its name with the
 * JSON the test gives (no answer: HTTP 500). The features reach it as the program joins them: the user agent's GraphQL
 * client over the network agent's request queue, MSL HTTP stack and the MSL agent's endpoint. The SDK object can't be
 * built here (its context's hidden lookups throw), so [sdk] is allocated without its constructor and given the two
 * things the features take from it: the application context and the platform, whose init callbacks [startPlatform]
 * answers with the user agent and whose registry gives the user agent and the MSL agent. Room runs on plain SQLite, as SQLCipher's native library does not load under Robolectric.
 */
class LoopbackBackend {
    val context = RuntimeEnvironment.getApplication()
    val answers = ConcurrentHashMap<String, String>()
    /** The body of each request the backend got, in order. */
    val requests = CopyOnWriteArrayList<JSONObject>()
    @Volatile var profile: UserProfileData? = profile("p1")
    /** Runs as the backend gets an operation, before it answers. */
    var onRequest: (String) -> Unit = {}
    var accountProfiles: List<UserProfileData>? = null
    val listeners = CopyOnWriteArrayList<UserStatusListener>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            onRequest(body.optString("operationName"))
            val answer = answers[body.optString("operationName")]
            requests += body
            val bytes = (answer ?: "{}").toByteArray()
            exchange.sendResponseHeaders(if (answer == null) 500 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val queue: reinitForVppa
    private lateinit var msl: MslAgent
    private val sqlCipher = EncryptionHelper.openHelperFactory
    private val initCallbacks = ArrayList<InitCallback>()
    private var started = false

    init {
        FakeAndroidKeyStore.install()
        EncryptionHelper.openHelperFactory = { FrameworkSQLiteOpenHelperFactory() }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(Endpoints.BASE_URL_KEY, "http://127.0.0.1:${server.address.port}").commit()
        val network = com.android.volley.toolbox.BasicNetwork(
            com.netflix.mediaclient.service.msl.volley.ParseError(context, null, 10000))
        queue = reinitForVppa(com.android.volley.toolbox.NoCache(), network, 4,
            com.android.volley.ExecutorDelivery(Handler(Looper.getMainLooper())), "msl", com.netflix.mediaclient.net.RequestRetryPolicy())
        queue.values()
        msl = MslAgent(Endpoints.NoConnectionError(context)) { request ->
            msl.values(request as com.netflix.mediaclient.service.msl.c.NetworkError<*>)
            queue.valueOf(request)
            true
        }
    }

    private val client = NetflixGraphQlClient(com.netflix.mediaclient.a.e.c.AuthFailureError(
        com.netflix.android.volley.b.AuthFailureError(context, "unused", com.netflix.mediaclient.service.c.NetworkError { request ->
            msl.AuthFailureError(request as com.netflix.mediaclient.service.msl.c.NetworkError<*>); true
        })), Observable.never())

    val userAgent = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserAgent::class.java)) { proxy, m, args ->
        when (m.name) {
            "values" -> client
            "getCurrentProfile" -> profile
            "getCurrentProfileGuid" -> profile?.profileGuid
            "getAllProfiles" -> (accountProfiles ?: listOfNotNull(profile)).toTypedArray()
            "addListener" -> { listeners += args[0] as UserStatusListener; null }
            "isUserLoggedIn" -> profile != null
            "hashCode" -> 0
            "equals" -> proxy === args[0]
            else -> null
        }
    } as UserAgent

    /** The platform's registry: the user agent and the MSL agent. */
    private val services = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(com.netflix.mediaclient.service.valueOf::class.java)) { _, m, args ->
        when {
            m.name != "values" || args?.size != 1 -> null
            args[0] == UserAgent::class.java -> userAgent
            args[0] == com.netflix.mediaclient.service.msl.MslAgent::class.java -> msl
            else -> null
        }
    } as com.netflix.mediaclient.service.valueOf

    val sdk: NetflixSdkImpl = run {
        val unsafe = ReflectionHelpers.getStaticField<sun.misc.Unsafe>(sun.misc.Unsafe::class.java, "theUnsafe")
        val appContext = unsafe.allocateInstance(GameAppContext::class.java) as GameAppContext
        ReflectionHelpers.setField(appContext, "appContext", context)
        (unsafe.allocateInstance(NetflixSdkImpl::class.java) as NetflixSdkImpl).also {
            ReflectionHelpers.setField(it, "gameAppContext", appContext)
            ReflectionHelpers.setField(it, "netflixPlatform", object : NetflixPlatform {
                override fun AuthFailureError() = services
                override fun valueOf(callback: InitCallback) = if (started) callback.JSONException(userAgent) else { initCallbacks += callback }
                override fun valueOf() {}
                override fun values() = started
            })
        }
    }

    /** The platform's start ends in success: the features get the user agent. */
    fun startPlatform() {
        started = true
        initCallbacks.forEach { it.JSONException(userAgent) }
        idle()
    }

    fun stop() {
        queue.stop()
        server.stop(0)
        EncryptionHelper.openHelperFactory = sqlCipher
    }

    /** The operation names the backend was asked, in order. */
    fun operations() = requests.map { it.getString("operationName") }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) fail("nothing delivered")
            idle()
            Thread.sleep(5)
        }
    }

    /** Calls the feature with a callback and waits for its result, delivered on the main thread. */
    fun <R : Any> await(call: ((R) -> Unit) -> Unit): R {
        var result: R? = null
        call { result = it }
        waitFor { result != null }
        return result!!
    }

    companion object {
        fun profile(guid: String, fields: String = "") = UserProfileData(JSONObject("""{"guid":"$guid","name":"$guid"$fields}"""))
    }
}
