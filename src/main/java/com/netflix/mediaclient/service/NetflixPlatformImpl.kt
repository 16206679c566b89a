/*
 * Starts a list of agents in dependency order and reports one overall result to registered
 * callbacks. initialize starts the root and dependent agents through AgentInitializer, posts a
 * 90-second timeout on the main looper and attaches the shared agentInitListener to every agent.
 * Each completion either takes the failure path, which starts the error-batch agents and fails
 * init, or checks the agent's dependents, and when the last agent is done it reports OK. Agent
 * failure, timeout and full success all end in finishInit, which reports only once, stores the
 * result for late callers and, on success, starts watching connectivity so the logging agent can
 * flush its pending events.
 */
package com.netflix.mediaclient.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.CommonStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.logging.LoggingAgent
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.ContextUtils
import com.netflix.mediaclient.util.NetworkUtils
import com.netflix.mediaclient.util.NetworkUtils.NetworkType
import com.netflix.mediaclient.util.ThreadUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.util.HashSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The standard version of the NetflixPlatform implementation which handles
 *
 * 1. [Agent] initialization in order.
 * - Each agent is initialized based on the service dependency configuration
 *   in [AgentInitializer].
 * 2. The [NetflixPlatformInitCallback]s, which are notified of the result once
 *   all agents have finished initializing, initialization failed or timed out.
 */
class NetflixPlatformImpl(
        private val clientContext: PlatformClientContext,
        agents: List<Agent>,
        agentToInitializeOnError: List<Agent>
) : NetflixPlatform {

    /**
     * Set once by finishInit; after that, initialize does nothing and registerCallback answers at
     * once from initResult.
     */
    private val initReported = AtomicBoolean(false)
    // placeholder until end state is ready
    private var initResult: InitResult = InitResult(CommonStatus.NOT_READY, null)
    /**
     * Stops a second initialize from starting the agents again while a run is underway; finishInit
     * clears it.
     */
    private val initInProgress = AtomicBoolean(false)
    /**
     * Callbacks that registered before any result; notifyCallbacks empties it, so each queued
     * callback is told once.
     */
    private val initCallbacks: MutableSet<NetflixPlatformInitCallback> = HashSet()

    /**
     * Posted by initialize and removed by finishInit; if it runs first, init fails with
     * INIT_SERVICE_TIMEOUT.
     */
    private val initTimeoutTask: Runnable = Runnable { onInitTimeout() }

    /**
     * Defines how long we wait for system startup before failing initialization.
     */
    private val initTimeoutMillis = TimeUnit.SECONDS.toMillis(90)

    private val mainHandler: Handler

    private val agentRegistry: AgentRegistry

    private val agentInitializer: AgentInitializer

    /**
     * Must run on the main thread. The registry is built before registerAgents because each agent,
     * including those in the error batch, receives it.
     */
    init {
        ThreadUtils.assertOnMain()
        mainHandler = Handler(Looper.getMainLooper())
        agentRegistry = AgentRegistryImpl(clientContext, agents)
        registerAgents(agents)
        registerAgents(agentToInitializeOnError)
        agentInitializer = AgentInitializer(agents, agentToInitializeOnError)
        InitResult.setContext(clientContext)
        ContextUtils.setApplicationContext(clientContext.applicationContext)
    }

    @Synchronized override fun initialize() {
        // getAndSet lets only the first caller through while a run is in progress.
        if (initInProgress.getAndSet(true)) {
            Log.d(TAG, "init already in progress")
            return
        }

        if (initReported.get()) {
            Log.w(TAG, "init already done.")
            return
        }

        // Root agents are started before the agents that depend on them.
        agentInitializer.startRootAgents()
        agentInitializer.startDependentAgents()

        // start timer
        mainHandler.postDelayed(initTimeoutTask, initTimeoutMillis)

        // listen to all agents for init completion
        agentInitializer.getAgents().forEach { agent ->
            (agent as AgentImpl).addInitListener(agentInitListener)
        }
        // initTimeoutMillis is 90000, so this logs 90 seconds.
        Log.d(TAG, "Service has ${initTimeoutMillis / 1000} seconds to init or else we fail...")
    }

    /**
     * Main thread only; the registry notifies the listener about the agent of the given class.
     */
    fun <T: Agent> registerAgentReadyListener(
            clazz: Class<T>,
            listener: AgentReadyListener<in T>
    ) {
        ThreadUtils.assertOnMain()
        agentRegistry.addAgentReadyListener(clazz, listener)
    }

    /**
     * Registers a [NetflixPlatformInitCallback] with this implementation.
     * @param listener A new [NetflixPlatformInitCallback]
     */
    @Synchronized
    override fun registerCallback(listener: NetflixPlatformInitCallback) {
        Log.d(TAG, "registerCallback, client: ${listener.hashCode()}")
        // A callback that arrives after the report gets the stored outcome right away; on success
        // it receives the UserAgent from the registry.
        if (initReported.get()) {
            when (initResult.status.isSuccess()) {
                true -> listener.onInitSuccess(agentRegistry.getService(UserAgent::class.java))
                else -> listener.onInitFailed(initResult.status)
            }
        } else {
            initCallbacks.add(listener)
        }
    }

    override fun getAgentRegistry(): AgentRegistry = agentRegistry

    /**
     * Runs on the main thread and is the single place the outcome is decided; callers are the
     * listener, the error path and the timeout task.
     */
    @Synchronized private fun finishInit(status: Status, detail: String, agent: Agent?) {
        ThreadUtils.assertOnMain()
        initInProgress.set(false)
        // The first report wins, so a timeout that fires after an agent failure is logged and
        // ignored.
        if (initReported.getAndSet(true)) {
            Log.w(TAG, "We already reported initialization status for service provider!")
            return
        }
        // Keep checking for network changes even when agents have finished initializing
        if (status.isSuccess()) {
            // Uses the context that InitResult.setContext stored in init.
            InitResult.getContext()!!.applicationContext.registerReceiver(
                networkChangeReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }

        initResult = InitResult(status, agent)
        // Cancels the pending timeout so it cannot report a second result.
        mainHandler.removeCallbacks(initTimeoutTask)
        notifyCallbacks(status)

        // Failures are also logged as an ErrorOccurred event that carries the status code value
        // and name.
        if (status.isError()) {
            val errorDetails = ErrorDetails(
                status.statusCode.value.toString(),
                status.statusCode.name,
                null,
                Log.getStackTraceString(null),
                null
            )
            Logger.logEvent(ErrorOccurred(ErrorType.drm, errorDetails))
        }
        // The init status is reported whether init succeeded or failed.
        ServerError.reportInitStatus(
                clientContext.applicationContext,
                status
        )
    }

    /**
     * Every agent must be an AgentImpl; any other Agent causes a ClassCastException here.
     */
    private fun registerAgents(agents: List<Agent>) {
        agents.forEach { (it as AgentImpl).setAgentRegistry(agentRegistry) }
    }

    /**
     * One listener serves all agents, including the error batch that handleAgentFailure starts.
     */
    private val agentInitListener = object : AgentInitListener {
        override fun onAgentInitialized(agent: Agent, status: Status) {
            ThreadUtils.assertOnMain()
            // An error ends init at once, and nothing depending on the failed agent is started.
            if (handleAgentFailure(agent, status, this)) {
                return
            }
            Log.i(TAG, "Service agent successfully initiated: ${agent.agentName()}")
            val dependencies = agentInitializer.getServicesDependingOn(agent.agentName())
            // Only an agent with no dependents triggers the completion check; an agent with
            // dependents waits for them to finish.
            if (dependencies.isEmpty()) {
                Log.i(TAG, "No dependencies on service ${agent.agentName()}, check if we are done.")
                onAllAgentsInitialized()
            } else {
                Log.i(
                        TAG,
                        "Service ${agent.agentName()} has ${dependencies.size} services that depended on it."
                )
                dependencies.forEach { currentAgent ->
                    // only start agents that depend on the agent that just finished
                    if (currentAgent.dependsOn(agent.agentName())) {
                        Log.i(TAG, "Service agent initialization started: ${currentAgent.agentName()}")
                        (currentAgent as AgentImpl).addInitListener(this)
                    }
                }
            }

        }
    }

    private fun onAllAgentsInitialized() {
        // Does nothing until every agent is initialized, so the last agent to finish is the one
        // that reports OK.
        if (agentInitializer.isAllInitialized()) {
            Log.i(TAG, "All service agents are initialized, report")
            finishInit(CommonStatus.OK, "", null)
        }
    }

    /**
     * @return True if we had a failure, false otherwise
     */
    private fun handleAgentFailure(agent: Agent, status: Status, e: AgentInitListener): Boolean {
        // Error-batch agents that are not yet initialized get the same listener before init is
        // failed with the failed agent attached to the result.
        if (status.isError()) {
            Log.e(TAG, "Service provider init failed with ServiceAgent ${agent.agentName()}, statusCode= ${status.statusCode}")
            agentInitializer.getAgentsToInitOnError().forEach {
                // init if needed
                if (!it.isInitialized()) {
                    (it as AgentImpl).addInitListener(e)
                } else {
                    Log.w(TAG, "Agent ${it.agentName()} from error batch already initialized!")
                }
            }
            // finish init from error
            finishInit(status, "failedAgent=${agent.agentName()}", agent)
            return true
        }
        return false
    }

    private fun onInitTimeout() {
        Log.i(TAG, "Service init has timed out")
        finishInit(CommonStatus.INIT_SERVICE_TIMEOUT, "timeout", null)
    }

    /**
     * Runs inside the synchronized finishInit, so registerCallback cannot add to the set while it
     * is iterated and cleared.
     */
    private fun notifyCallbacks(status: Status) {
        Log.i(TAG, "Invoking InitCallbacks...")
        initCallbacks.forEach { client ->
            when (status.isSuccess()) {
                true -> client.onInitSuccess(agentRegistry.getService(UserAgent::class.java))
                else -> client.onInitFailed(status)
            }
        }
        initCallbacks.clear()
    }

    private val networkChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            Log.d(TAG, "mNetworkChangeReceiver onReceive")
            mainHandler.removeCallbacks(networkChangeRunnable)
            // For example, broadcasts at 0 ms and 400 ms leave a single run at about 1400 ms.
            mainHandler.postDelayed(networkChangeRunnable, 1000L)
        }
    }

    private val networkChangeRunnable: Runnable = Runnable { onNetworkChange() }

    /**
     * Called when network connectivity changes. If logging is enabled, its pending
     * events are flushed.
     *
     * Runs from [networkChangeRunnable], which is removed and scheduled again with a
     * 1 second delay on every connectivity broadcast, so rapid changes are coalesced.
     */
    private fun onNetworkChange() {
        Log.d(TAG, "onNetworkChange")
        // Depends on the context that init stored through InitResult.setContext.
        val context = InitResult.getContext()!!
        // Wi-Fi maps to wifi and Ethernet to wired; any other type maps to mobile, and the value
        // is null when no network info is returned.
        val networkType = NetworkUtils.getNetworkInfo(context.applicationContext)?.let { info ->
            when (info.type) {
                ConnectivityManager.TYPE_WIFI -> NetworkType.wifi
                ConnectivityManager.TYPE_ETHERNET -> NetworkType.wired
                else -> NetworkType.mobile
            }
        }
        // LoggingAgent must be in the registry; otherwise the !! throws.
        with(agentRegistry.getService(LoggingAgent::class.java)!!) {
            if (isEnabled()) {
                flushPending()
            }
        }
    }

    companion object {
        private const val TAG = "nf_NetflixPlatformImpl"
    }
}
