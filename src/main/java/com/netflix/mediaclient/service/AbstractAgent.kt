/*
 * Tracks a service agent's setup from start to result. It records which named dependencies have
 * reported ready, runs the subclass's eventAdded work once, and then tells a callback and waiting
 * listeners the outcome. ParseError(statusCallback) is accepted once and hands the work to a
 * NoConnectionError object as a Runnable. A throw from eventAdded is turned into a failure Status
 * and passed to JSONException(Status), which stores it; isInitialized and initFailed read that
 * stored status. Listeners added before the status exists are queued, and those added after it are
 * posted at once on handler.
 */
package com.netflix.mediaclient.service

import android.content.Context
import android.os.Handler

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.PlatformClientContext

import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.Collections

internal abstract class AbstractAgent(
    private val clientContext: PlatformClientContext,
    dependencies: List<String>
) : Agent {
    /**
     * Set by ParseError(statusCallback) and read by ParseError(); it is never reset, so init can
     * start only once per instance.
     */
    private var initCalled: Boolean = false
    /**
     * Stamped when the queued init work begins, and used only to report elapsed milliseconds in
     * JSONException(Status).
     */
    private var initStartTime: Long = 0
    /**
     * Null until JSONException(Status) runs; while it is null, isInitialized and initFailed are
     * both false, so new listeners are queued.
     */
    private var initStatus: Status? = null
    /**
     * The callback given to init, which may be null; it is posted once a status arrives.
     */
    private var initCallback: NetworkError? = null
    /**
     * A Handler created with no looper binds to the constructing thread's looper, so every
     * callback and listener posted here runs on that thread.
     */
    val handler = Handler()
    private val dependencies: List<String>
    /**
     * Starts false for each dependency name and is flipped to true by ParseError(agentName); no
     * entry is ever set back to false.
     */
    private val dependencyStates: MutableMap<String, Boolean> = mutableMapOf()
    /**
     * Must be assigned before NoConnectionError() is called, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var agentRepository: ParseError
    /**
     * Read during construction, so clientContext must already be able to supply it.
     */
    val appContext: Context = clientContext.ParseError()
    protected val packageName = appContext.getPackageName()
    /**
     * Holds listeners waiting for a status; JSONException(Status) drains it and then clears it.
     */
    private val readyListeners: MutableList<AgentReadyListener<in Agent>>

    @get:Synchronized
    final override val isInitialized: Boolean
        get() {
            // A null status yields false because of the safe call.
            return initStatus?.AuthFailureError() == true
        }

    @get:Synchronized
    private val initFailed: Boolean
        get() {
            return initStatus?.ParseError() == true
        }

    /**
     * Returns true when there are no dependencies, and false as soon as any state is false; for
     * example, with dependencies [a, b] and only a reported it gives false, and after b it gives
     * true.
     */
    @get:Synchronized
    private val areAllDependenciesResolved: Boolean
        get() {
            if (dependencies.isEmpty()) {
                com.netflix.mediaclient.Log.NetworkError(
                    "nf_agent",
                    "areAllDependenciesResolved:: no dependencies"
                )
                return true
            }
            com.netflix.mediaclient.Log.NetworkError(
                "nf_agent",
                "areAllDependenciesResolved:: " + dependencies.size + " dependencies exist " + dependencyStates.size + " for " + this.AuthFailureError() + ", hashcode " + hashCode()
            )
            // This loop only logs each state; the decision is made by the loop below.
            for ((key, value) in dependencyStates) {
                com.netflix.mediaclient.Log.NetworkError(
                    "nf_agent",
                    "areAllDependenciesResolved::  Agent " + this.AuthFailureError() + ": dependency: " + key + ", initialized: " + value
                )
            }
            for (isInit in dependencyStates.values) {
                if (!isInit) {
                    com.netflix.mediaclient.Log.NetworkError(
                        "nf_agent",
                        "areAllDependenciesResolved:: for " + this.AuthFailureError() + " false"
                    )
                    return false
                }
            }
            com.netflix.mediaclient.Log.NetworkError(
                "nf_agent",
                "areAllDependenciesResolved:: for " + this.AuthFailureError() + " true"
            )
            return true
        }

    final override fun JSONException(): List<String> {
        return dependencies
    }

    /**
     * Stores the result and notifies everyone once; for example, a start stamp of 1000 and a
     * current time of 1250 logs took=250.
     */
    @Synchronized
    fun JSONException(res: Status) {
        initStatus = res
        val ms = System.currentTimeMillis() - initStartTime
        com.netflix.mediaclient.Log.NetworkError(
            "nf_agent",
            "" + javaClass.simpleName + " InitComplete errorCode=" + res.NoConnectionError().AuthFailureError() + " took=" + ms
        )
        var r: Runnable
        if ((this.initCallback != null)) {
            // Posted rather than run directly, so the callback runs later on handler's thread and
            // outside this lock.
            r = Runnable { initCallback!!.AuthFailureError(this, res) }
            handler.post(r)
        }
        // The branch each listener takes depends on res; a status that reports neither success nor
        // failure reaches the throw whenever at least one listener is queued.
        for (listener in readyListeners) {
            if (isInitialized) {
                r = Runnable { listener.onReady(this@AbstractAgent) }
                handler.post(r)
            } else if (initFailed) {
                r = Runnable { listener.onFailed() }
                handler.post(r)
            } else {
                throw IllegalArgumentException("Invalid state!")
            }
        }
        // Clearing the list means each queued listener is notified at most once.
        readyListeners.clear()
    }

    final override fun NetworkError(): PlatformClientContext {
        return clientContext
    }

    /**
     * Both this method and JSONException(Status) hold the agent lock, so a listener cannot slip in
     * between the status being stored and the queue being drained.
     */
    @Synchronized
    final override fun NetworkError(listener: AgentReadyListener<in Agent>) {
        val r: Runnable
        if (isInitialized) {
            r = Runnable { listener.onReady(this@AbstractAgent) }
            handler.post(r)
        } else if (initFailed) {
            r = Runnable { listener.onFailed() }
            handler.post(r)
        } else {
            readyListeners.add(listener)
        }
    }

    override fun NoConnectionError(): com.netflix.nfgsdk.internal.graphql.c.ParseError {
        // Finds the repository's agent of the d.NetworkError class and asks it for the value; it
        // throws IllegalStateException when no such agent exists or the call returns null.
        return agentRepository.AuthFailureError(com.netflix.mediaclient.service.d.NetworkError::class.java)
            ?.NoConnectionError()
            ?: throw IllegalStateException("Network agent null - GraphQlRepository")
    }

    @Synchronized
    fun ParseError(statusCallback: NetworkError?) {
        com.netflix.mediaclient.util.removeContext.NetworkError()
        com.netflix.mediaclient.Log.NetworkError("nf_agent", "Request to init " + javaClass.simpleName)
        // A repeated call throws only when that flag is set; otherwise it returns without doing
        // anything.
        if (initCalled) {
            val e = IllegalStateException(javaClass.simpleName + " init already called!")
            if (com.netflix.mediaclient.util.JSONException.AuthFailureError) {
                throw e
            }
            return
        }
        // The flag is set before the work is queued, so a second call under the lock is rejected
        // even before eventAdded has run.
        initCalled = true
        this.initCallback = statusCallback
        val mainHandler = com.netflix.mediaclient.android.app.NoConnectionError()
        mainHandler.AuthFailureError(Runnable {
            com.netflix.mediaclient.Log.NetworkError("nf_agent", "Initializing " + javaClass.simpleName)
            // The stamp is taken inside the queued work, so the measured time leaves out any delay
            // before the work starts.
            initStartTime = System.currentTimeMillis()
            try {
                eventAdded()
            } catch (e: Throwable) {
                com.netflix.mediaclient.Log.ParseError(
                    "nf_agent",
                    e, "Failed to initialize agent " + this.AuthFailureError(),
                    *arrayOfNulls(0)
                )
                // Every Throwable maps to the same fixed init status, which is logged as an event
                // and then passed on so the callback and queued listeners are still notified.
                val errorCode = com.netflix.mediaclient.android.app.ParseError.init
                val status = errorCode as Status
                Logger.logEvent(
                    ErrorOccurred(
                        ErrorType.drm,
                        ErrorDetails(
                            status.NoConnectionError().AuthFailureError().toString(),
                            status.NoConnectionError().name,
                            null,
                            com.netflix.mediaclient.Log.NetworkError(e),
                            null
                        )
                    )
                )
                JSONException(status)
            }
        })
    }

    final override fun ParseError(): Boolean {
        return initCalled
    }

    /**
     * Marks one dependency ready and returns whether all dependencies are now ready. The match
     * against the list is case-sensitive, while the check against the agent's own name ignores
     * case. Reporting the same name twice just sets true again.
     */
    @Synchronized
    final override fun ParseError(agentName: String): Boolean {
        // The agent's own name never counts as one of its dependencies
        val isKnownDependency =
            !agentName.equals(AuthFailureError(), ignoreCase = true) && dependencies.contains(
                agentName
            )
        if (!isKnownDependency) {
            throw IllegalArgumentException(agentName + " is not dependency of service agent: " + javaClass.simpleName)
        }
        dependencyStates[agentName] = true
        return areAllDependenciesResolved
    }

    @Throws(
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        org.json.JSONException::class
    )
    /**
     * Subclass setup, run inside the queued init work; any exception thrown here becomes the
     * failure status.
     */
    protected abstract fun eventAdded()

    init {
        this.dependencies = dependencies
        // Duplicate names in the list collapse into a single map entry.
        for (dep in dependencies) {
            dependencyStates.put(dep, false)
        }
        // Synchronized list; NetworkError(listener) adds to it while holding the agent lock.
        readyListeners = Collections.synchronizedList(mutableListOf())
    }
}
