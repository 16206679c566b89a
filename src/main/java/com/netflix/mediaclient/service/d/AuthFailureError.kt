/*
 * Routes each data request down one of two paths. MSL requests go through the MSL agent; HTTPS
 * requests get a 10000 ms timeout and device-auth, logging and error helpers attached. Both then
 * go to the request queue held in logger. MSL requests that arrive before the MSL agent is ready
 * are parked in pendingRequests, replayed by readyListener once that agent reports ready, or
 * dropped if it fails. eventAdded must run before any request is routed, because it builds
 * graphQlRepository, registers readyListener and creates the queue that ParseError dereferences
 * with !!. ParseError is synchronized on this instance, so requests are routed one at a time.
 */
package com.netflix.mediaclient.service.d

import com.netflix.android.volley.ExtLogger
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.msl.volley.MSLVolleyRequest
import com.netflix.mediaclient.service.webclient.volley.HttpsVolleyRequest
import com.netflix.mediaclient.servicemgr.NetflixDataRequest
import com.netflix.mediaclient.util.removeExclusiveContext
import com.netflix.mediaclient.util.removeIfExclusiveContext
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.graphql.impl.request.NetflixApolloMslVolleyRequest
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.ArrayList
import java.util.Collections

class AuthFailureError(clientContext: PlatformClientContext, dependencies: List<String>,
    private val networkManager: com.netflix.mediaclient.net.NetworkError) :
    com.netflix.mediaclient.service.AuthFailureError(clientContext, dependencies),
    NetworkError {

    private val deviceAuthError = com.netflix.mediaclient.service.deviceauth.NoConnectionError(clientContext)
    private var graphQlRepository: com.netflix.nfgsdk.internal.graphql.c.ParseError? = null
    private var logger: ExtLogger? = null
    /**
     * MSL requests held until the MSL agent is ready; the list is synchronized because ParseError
     * adds to it under this object's lock while the listener callbacks lock the list itself.
     */
    private val pendingRequests: MutableList<MSLVolleyRequest<*>> =
        Collections.synchronizedList(ArrayList<MSLVolleyRequest<*>>())
    private val readyListener = object : AgentReadyListener<Agent> {
        override fun onFailed() {
            // The MSL agent failed to start, so the held requests are discarded without any
            // callback to their senders.
            synchronized(pendingRequests) { pendingRequests.clear() }
        }

        override fun onReady(agent: Agent) {
            // Add requests to queue
            val snapshot = synchronized(pendingRequests) { ArrayList(pendingRequests) }
            for (request in snapshot) {
                // Each held request goes back through the normal routing; the boolean result is
                // ignored here.
                ParseError(request)
            }
        }
    }

    @Synchronized
    override fun ParseError(request: NetflixDataRequest?): Boolean {
        // Null input is logged and rejected with false rather than thrown.
        if (request == null) {
            Log.JSONException("nf_networkAgent", "Request is null!")
            return false
        }
        if (request is MSLVolleyRequest<*>) {
            val mslAgent =
                a_().AuthFailureError(com.netflix.mediaclient.service.msl.MslAgentImpl::class.java)!!
            // Add MSL request
            if (!mslAgent.valueOf()) {
                Log.JSONException("nf_networkAgent", "MSL agent is not ready, save request")
                // MSL agent is not ready, lets queue it up for later
                pendingRequests.add(request)
                // False tells the caller the request was held, not sent; it is retried from
                // readyListener.onReady.
                return false
            }

            Log.NetworkError(
                "nf_networkAgent", "Adding MSL request "
                        + noConnectionHelper.noConnectionError(request) + " to queue..."
            )
            var profileId: String? = null
            if (request is NetflixApolloMslVolleyRequest) {
                // The profile GUID is read from the request's headers; any exception while
                // producing them counts as no profile, so the request goes out unbound.
                profileId = try {
                    request.send()["X-Netflix-Internal-Profile-Guid"] as String?
                } catch (e: Exception) {
                    null
                }
            }
            // A request bound to a profile is only sent if the MSL agent accepts that profile
            if (profileId.isNullOrEmpty() || mslAgent.JSONException(profileId)) {
                // Sent when there is no profile GUID or the MSL agent's JSONException accepts it;
                // a GUID it rejects falls to the else branch and returns false without being
                // queued or retried.
                mslAgent.ParseError(request)
                // logger is only assigned in eventAdded, so this throws if a request is routed
                // before initialization.
                logger!!.NoConnectionError(request)
                return true
            } else {
                return false
            }
        } else if (request is HttpsVolleyRequest) {
            Log.NetworkError(
                "nf_networkAgent", "Adding direct request "
                        + noConnectionHelper.noConnectionError(request) + " to queue..."
            )
            val deviceAgent =
                a_().AuthFailureError(DeviceAuthAgent::class.java)
            // Add non MSL request
            val logAgent = a_().AuthFailureError(
                com.netflix.mediaclient.service.logging.ParseError::class.java
            )
            Log.NetworkError(
                "nf_networkAgent",
                "Setting default timeout value for data request to " + 10000 + " ms"
            )
            // Every direct request gets the same fixed 10000 ms timeout before its helpers are
            // attached.
            request.ParseError(com.netflix.msl.client.d.AuthFailureError(10000))
            request.ParseError(deviceAgent)
            request.NoConnectionError(logAgent)
            request.ParseError(deviceAuthError)
            logger!!.NoConnectionError(request)
            return true
        } else {
            // Any other NetflixDataRequest subtype fails loudly; the !! cannot fire because null
            // already returned false above.
            throw IllegalStateException(
                "Not supported implementation of NetflixDataRequest: "
                        + request!!.javaClass.simpleName
            )
        }
    }

    override fun ServerError(): com.netflix.mediaclient.net.NetworkError = networkManager

    /**
     * Throws until eventAdded has assigned the repository.
     */
    override fun NoConnectionError(): com.netflix.nfgsdk.internal.graphql.c.ParseError =
        graphQlRepository ?: throw IllegalStateException(
            "Network agent null GraphQlRepository"
        )

    override fun AuthFailureError(): String = "network"

    @Throws(
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    override fun eventAdded() {
        Log.NetworkError(
            "nf_networkAgent",
            "DataRequestSenderImpl starting doInit."
        )

        // Add artificial speed limitation for testing of our network performance
        if (com.netflix.mediaclient.util.JSONException.AuthFailureError) {
            // Runs only when the debug flag is set: reads the value stored under
            // debug_network_speed_key with NoLimit's value as default, maps it to a NetworkSpeed
            // and applies that speed's bit rate to the volley layer.
            Log.NetworkError("nf_networkAgent", "setControlNetworkSpeed true")
            com.netflix.android.volley.e.NoConnectionError.AuthFailureError()
            val ctx = NetworkError().ParseError()
            val defRate = com.netflix.mediaclient.net.d.NetworkSpeed.NoLimit.NoConnectionError()
            val selectedRate = removeExclusiveContext.NetworkError(
                ctx,
                "debug_network_speed_key",
                defRate
            )
            val rate = com.netflix.mediaclient.net.d.NetworkSpeed.ParseError.NoConnectionError(selectedRate)
                .NoConnectionError()
            val rateValue =
                com.netflix.mediaclient.net.d.NetworkSpeed.ParseError.NoConnectionError(rate)
                    .AuthFailureError()
            Log.NetworkError("nf_networkSpeedControl", "selected speedInBitsPerSecond = $rateValue")
            com.netflix.android.volley.e.NetworkError.NetworkError(rateValue)
        }
        // The GraphQL API object is built from the URI string taken from deviceAuthError, with
        // this agent passed in alongside.
        val graphQlApiUri = deviceAuthError.AuthFailureError().toString()
        val graphQlApi = removeExclusiveContext(
            graphQlApiUri,
            this
        ) as com.netflix.nfgsdk.internal.graphql.c.a.JSONException

        graphQlRepository =
            com.netflix.nfgsdk.internal.graphql.impl.ParseError(
                com.netflix.nfgsdk.internal.graphql.impl.d.AuthFailureError(graphQlApi),
                `AuthFailureError$JSONException`()
            )
        // Add MSL listener
        (a_()
            .AuthFailureError(
                com.netflix.mediaclient.service.msl.MslAgentImpl::class.java
            ) as com.netflix.mediaclient.service.msl.MslAgentImpl).NetworkError(
            readyListener
        )
        // The dispatcher pairs the context with an MSL volley stack built from the shared
        // networkManager and a 10_000 timeout.
        Log.NetworkError(
            "nf_networkAgent",
            "Creating data request queue with threadPoolsize of 4"
        )
        // Initialize the data request queue that handles all types of requests
        val dispatcher = com.netflix.mediaclient.service.d.NoConnectionError(
            NetworkError().ParseError(),
            com.netflix.mediaclient.service.msl.volley.ParseError(
                NetworkError().ParseError(),
                networkManager,
                10_000
            )
        )
        // networkManager builds the queue named msl around the dispatcher; it is started before
        // being stored in the field, so ParseError only ever hands requests to a started queue.
        val logger = networkManager.NoConnectionError(com.netflix.android.volley.e.values(), dispatcher, "msl")
        logger.ParseError()
        this.logger = logger
        Log.NetworkError("nf_networkAgent", "DataRequestSenderImpl doInit completed.")
        JSONException(com.netflix.mediaclient.android.app.ParseError.ParseError)
    }

    override fun values(): com.netflix.mediaclient.service.webclient.NoConnectionError =
        deviceAuthError

    class NoConnectionError {
        fun noConnectionError(request: NetflixDataRequest): String = authName(request)

        /**
         * Builds a log label: the class's simple name when
         * removeIfExclusiveContext.NoConnectionError accepts it, otherwise the string of
         * NetworkError() for HTTPS requests (empty if null), and an empty string for anything
         * else.
         */
        private fun authName(request: NetflixDataRequest): String {
            val name = if (request.javaClass.simpleName.let { removeIfExclusiveContext.NoConnectionError(it) }) {
                request.javaClass.simpleName
            } else if (request is HttpsVolleyRequest) {
                request.NetworkError()?.toString() ?: ""
            } else {
                ""
            }
            return name
        }
    }

    companion object {
        /**
         * A single shared instance with no state, used only to build log labels.
         */
        private val noConnectionHelper = NoConnectionError()
    }
}
