/*
 * Coordinates startup of a set of agents: valueOf() starts the agents that have no dependencies,
 * and agentListener starts each dependent after a success or, on a failure, starts the on-error
 * agents and completes with the failing status. completeWith stores the result once, cancels the
 * 90-second timeout, flushes waiting callbacks and, on success, registers a connectivity receiver.
 * Callbacks added before completion wait in pendingCallbacks, and later ones are answered at once
 * from the stored result.
 */
package com.netflix.mediaclient.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.init
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class ResourceLocationType(context: PlatformClientContext, agents: Array<out Agent>?, extraAgents: Array<out Agent>?) : NetflixPlatform {

    private val agentListener: JSONException = object : JSONException {
        override fun valueOf(agent: Agent, status: Status) {
            init.AuthFailureError()
            // On failure, each agent in the on-error list is started with this listener when its
            // NetworkError() is false, or has AuthFailureError() called otherwise; then the
            // platform completes with the failing status, with the agent's AuthFailureError()
            // value in the reason.
            if (status.ParseError()) {
                agent.AuthFailureError()
                status.valueOf()
                val dependentAgents = dependencyGraph.getAgentsToInitOnError()
                for (dependency in dependentAgents) {
                    if (!dependency.NetworkError()) {
                        (dependency as AuthFailureError).NetworkError(this)
                        continue
                    }
                    dependency.AuthFailureError()
                }
                completeWith(status, "failedAgent=${agent.AuthFailureError()}", agent)
            } else {
                com.netflix.mediaclient.NetworkError.JSONException("nf_NetflixPlatformImpl", "Service agent successfully initiated: %s", agent.AuthFailureError())
                val dependents = dependencyGraph.getDependents(agent.AuthFailureError())
                // A successful agent with no dependents ends its chain; success is declared only
                // when the graph reports every agent ready, so whichever agent finishes last
                // triggers completion.
                if (dependents.size < 1) {
                    com.netflix.mediaclient.NetworkError.JSONException("nf_NetflixPlatformImpl", "No dependencies on service %s, check if we are done.", agent.AuthFailureError())
                    if (dependencyGraph.allReady()) {
                        completeWith(com.netflix.mediaclient.android.app.NetworkError.valueOf, "", null)
                    }
                    return
                }
                com.netflix.mediaclient.NetworkError.JSONException("nf_NetflixPlatformImpl", "Service %s has %d services that depended on it.", agent.AuthFailureError(), dependents.size)
                for (dependent in dependents) {
                    // A dependent is started only when its JSONException, given the finished
                    // agent's AuthFailureError() value, returns true.
                    if (dependent.JSONException(agent.AuthFailureError())) {
                        com.netflix.mediaclient.NetworkError.JSONException("nf_NetflixPlatformImpl", "Service agent initialization started: %s", dependent.AuthFailureError())
                        (dependent as AuthFailureError).NetworkError(this@ResourceLocationType.agentListener)
                    }
                }
            }
        }
    }

    /**
     * Startup timeout of 90 seconds (90000 ms), armed when valueOf() begins.
     */
    private val delayMillis: Long = TimeUnit.SECONDS.toMillis(90L)

    private val mainHandler: Handler
    private val initHandler: Handler
    /**
     * completed turns true once, in completeWith; started keeps valueOf() from running twice and
     * is reset on completion.
     */
    private val completed: AtomicBoolean
    private val pendingCallbacks: MutableSet<NoConnectionError>
    private val started: AtomicBoolean
    private val platformContext: PlatformClientContext
    /**
     * Starts as the NetworkError.values status with no agent and is replaced in completeWith.
     */
    private var result: values

    private val agentManager: valueOf
    private val dependencyGraph: AgentDependencyGraph

    private val networkChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(broadcastContext: Context?, broadcastIntent: Intent?) {
            com.netflix.mediaclient.NetworkError.valueOf(
                "nf_NetflixPlatformImpl",
                "mNetworkChangeReceiver onReceive"
            )
            // Debounces broadcasts: each one cancels the pending check and reschedules it 1 second
            // later, so a burst of changes yields a single check.
            mainHandler.removeCallbacks(networkChangeTask)
            mainHandler.postDelayed(networkChangeTask, 1000L)
        }
    }

    private val networkChangeTask: Runnable = Runnable { checkNetworkChange() }

    private fun checkNetworkChange() {
        val networkInfo: NetworkInfo? = com.netflix.mediaclient.util.values.NetworkError(values.NetworkError().JSONException())
        // A null NetworkInfo gives a null type; wifi and ethernet map to their own values and any
        // other type counts as mobile.
        val connectionType = if (networkInfo == null) null else when (networkInfo.type) {
            ConnectivityManager.TYPE_WIFI -> com.netflix.mediaclient.util.values.valueOf.wifi
            ConnectivityManager.TYPE_ETHERNET -> com.netflix.mediaclient.util.values.valueOf.wired
            else -> com.netflix.mediaclient.util.values.valueOf.mobile
        }
        val wrapper = agentManager.values(com.netflix.mediaclient.service.d.JSONException::class.java)
        // The agent's ParseError() runs only when its ServerError() returns true.
        if (wrapper.ServerError()) {
            wrapper.ParseError()
        }
    }

    init {
        init.AuthFailureError()
        mainHandler = Handler(Looper.getMainLooper())
        agentManager = ServiceProviderImpl(context, agents ?: emptyArray())
        // agentManager must exist before this, because each agent base is handed it.
        attachAgents(agents)
        attachAgents(extraAgents)
        dependencyGraph = AgentDependencyGraph(agents, extraAgents)
        pendingCallbacks = HashSet()
        completed = AtomicBoolean(false)
        started = AtomicBoolean(false)
        result = com.netflix.mediaclient.service.values(com.netflix.mediaclient.android.app.NetworkError.values, null)
        values.AuthFailureError(context)
        // This handler uses the agent manager's looper, so the task below runs there 3 seconds
        // after construction.
        initHandler = Handler(agentManager.JSONException().looper)
        initHandler.postDelayed({
            // Reflective calls into classes resolved at runtime; the underlying cause is rethrown
            val firstContext = context.JSONException()
            try {
                (com.netflix.mediaclient.e.Request.values(39 - Color.alpha(0), TextUtils.indexOf("", '0', 0, 0) + 37, (-16777216 - Color.rgb(0, 0, 0)).toChar()) as Class<*>)
                    .getMethod("valueOf", Context::class.java)
                    .invoke(null, firstContext)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Runs only if the first call returned normally, since any throw ends the task.
            val secondContext = context.JSONException()
            try {
                (com.netflix.mediaclient.e.Request.values(39 - ExpandableListView.getPackedPositionGroup(0L), 35 - TextUtils.lastIndexOf("", '0', 0, 0), (ViewConfiguration.getLongPressTimeout() shr 16).toChar()) as Class<*>)
                    .getMethod("JSONException", Context::class.java)
                    .invoke(null, secondContext)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }, 3000L)
        com.netflix.mediaclient.util.valueOf.values(context.JSONException())
        // completeWith reads platformContext when reporting the status.
        platformContext = context
    }

    private fun attachAgents(agents: Array<out Agent>?) {
        // A null array is ignored, so either agent list may be passed as null.
        if (agents == null) {
            return
        }
        // The message-security agent is no agent base: it is ready at once and needs no registry.
        for (agent in agents) {
            (agent as? AuthFailureError)?.values(agentManager)
        }
    }

    /**
     * Exposes the agent manager built in init.
     */
    override fun AuthFailureError(): valueOf = agentManager

    /**
     * Only the first call takes effect: completed.getAndSet lets later ones, such as a timeout
     * after success, return early, though started is still reset on each. The result is stored
     * before callbacks are notified, so callbacks registered afterward see the same status.
     */
    @Synchronized
    private fun completeWith(status: Status, reason: String, agent: Agent?) {
        init.AuthFailureError()
        started.set(false)
        if (completed.getAndSet(true)) {
            return
        }
        // The connectivity receiver is registered only on success.
        if (status.AuthFailureError()) {
            Objects.requireNonNull(values.NetworkError()).ParseError().registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
        result = com.netflix.mediaclient.service.values(status, agent)
        mainHandler.removeCallbacks(timeoutTask)
        notifyCallbacks(status)
        // Failures are also logged as an ErrorOccurred event of type drm, built from the status's
        // valueOf() details.
        if (status.ParseError()) {
            Logger.logEvent(ErrorOccurred(ErrorType.drm, ErrorDetails(status.valueOf().NetworkError().toString(), status.valueOf().name, null, null, null)))
        }
        // Every completion, success or failure, is reported with the platform context.
        ServerError.reportInitStatus(platformContext.JSONException(), status)
    }

    /**
     * On success each callback receives the UserAgent from the agent manager; on failure it
     * receives the status. Clearing the set afterward means each callback is notified once. Called
     * only from completeWith, under its lock.
     */
    private fun notifyCallbacks(status: Status) {
        for (callback in pendingCallbacks) {
            if (status.AuthFailureError()) {
                callback.JSONException(agentManager.values(UserAgent::class.java))
            } else {
                callback.valueOf(status)
            }
        }
        pendingCallbacks.clear()
    }

    /**
     * Sharing the lock with completeWith means a callback can't be queued after the flush and then
     * never be called.
     */
    @Synchronized
    override fun valueOf(callback: NoConnectionError) {
        if (completed.get()) {
            if (result.status.AuthFailureError()) {
                callback.JSONException(agentManager.values(UserAgent::class.java))
            } else {
                callback.valueOf(result.status)
            }
        } else {
            pendingCallbacks.add(callback)
        }
    }

    /**
     * Forwards the listener to the agent manager for agents of class c.
     */
    fun <T : Agent> registerAgentReadyListener(c: Class<T>, listener: AgentReadyListener<in T>) {
        init.AuthFailureError()
        agentManager.valueOf(c, listener)
    }

    private val timeoutTask: Runnable = Runnable { onTimeout() }

    /**
     * Completes with the NetworkError.JSONException status and reason timeout; it has no effect if
     * completion already happened.
     */
    private fun onTimeout() {
        completeWith(com.netflix.mediaclient.android.app.NetworkError.JSONException, "timeout", null)
    }

    /**
     * A second call while starting, or any call after completion, returns early. Both graph
     * validations run before the timeout is armed, and only agents that are agent bases are
     * started here.
     */
    @Synchronized
    override fun valueOf() {
        if (started.getAndSet(true)) {
            return
        }
        if (completed.get()) {
            return
        }
        dependencyGraph.validateAgentsToInitOnError()
        dependencyGraph.validateDependencies()
        mainHandler.postDelayed(timeoutTask, delayMillis)
        // An agent that is not on the agent base (message security) is ready without a start.
        for (agent in dependencyGraph.getAgentsWithoutDependencies()) {
            (agent as? AuthFailureError)?.NetworkError(agentListener)
        }
    }

    /**
     * Before completion this reflects the initial status stored in init.
     */
    @Synchronized
    override fun values(): Boolean = result.status.AuthFailureError()
}
