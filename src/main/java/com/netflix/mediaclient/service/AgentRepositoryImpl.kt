/*
 * Holds the service agents keyed by their AuthFailureError() names and shares common objects with
 * them: a started HandlerThread, one lifecycle callbacks object registered with the Application,
 * and an NgpStoreApi built from this repository. Agents can be looked up by name or by class.
 * Listener registration finds the agent by class and delegates to its NetworkError(listener).
 */
package com.netflix.mediaclient.service

import android.app.Application
import android.os.HandlerThread

import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

internal class AgentRepositoryImpl(
    gameContext: PlatformClientContext,
    serviceAgents: List<Agent>
) : ParseError {
    /**
     * associateBy keeps the last agent when two agents share a name, and the resulting map keeps
     * the order of the agent list.
     */
    private val agentsByName: MutableMap<String?, Agent> =
        serviceAgents.associateBy({ it.AuthFailureError() }, { it }).toMutableMap()
    private val handlerThread: HandlerThread = HandlerThread("nfagent")
    /**
     * The same object is returned through two interfaces, by NoConnectionError() and by
     * JSONException().
     */
    private val lifecycleCallbacks: com.netflix.mediaclient.android.app.AuthFailureError =
        com.netflix.mediaclient.android.app.AuthFailureError(gameContext)
    /**
     * It receives this while construction is still running, before the init block starts the
     * thread and registers the callbacks.
     */
    private val ngpStoreApi: NgpStoreApi =
        NgpStoreApi.createNgpStoreApi(gameContext, this)

    override fun <T : Agent> AuthFailureError(agentClazz: Class<T>): T? {
        // Returns the first agent, in list order, that is an instance of the class, or null if
        // there is none.
        return agentsByName.values.find { agent: Agent? -> agentClazz.isInstance(agent) } as T?
    }

    override fun NoConnectionError(): com.netflix.nfgsdk.b.AuthFailureError {
        return lifecycleCallbacks
    }

    override fun AuthFailureError(): HandlerThread {
        return handlerThread
    }

    override fun JSONException(): com.netflix.mediaclient.android.app.NetworkError {
        return lifecycleCallbacks
    }

    override fun ParseError(): NgpStoreApi {
        return ngpStoreApi
    }

    override fun JSONException(agentName: String): Agent? {
        return agentsByName[agentName]
    }

    override fun <T : Agent> JSONException(clazz: Class<T>, listener: AgentReadyListener<in T>) {
        // Throws IllegalStateException when no agent of that class is held; the cast below only
        // widens the listener's type.
        val agent = AuthFailureError(clazz)
            ?: throw IllegalStateException("Agent is not supported: " + clazz.simpleName)
        Log.NetworkError(
            "nf_AgentRepositoryImpl",
            "Adding listener " + listener + " to agent " + agent.AuthFailureError()
        )
        agent.NetworkError(listener as AgentReadyListener<Agent>)
    }

    init {
        // The context's ParseError() must return an Application, otherwise this cast throws
        // ClassCastException.
        handlerThread.start()
        (gameContext.ParseError() as Application).registerActivityLifecycleCallbacks(
            lifecycleCallbacks
        )

    }
}
