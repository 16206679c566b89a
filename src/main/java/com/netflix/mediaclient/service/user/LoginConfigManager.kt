/*
 * Supplies a login configuration to callers, trying an in-memory copy first, then a persisted JSON
 * string, then a network request. getLoginConfig answers at once from cache and, on the first
 * cache hit only, starts one background refresh. When nothing is cached, the callback is queued
 * and fetchConfigFromNetwork starts a request unless one is already outstanding. The request's
 * listener clears pendingRequest, stores successful responses in memory and storage, and on
 * failure falls back to any cached copy. Queued callbacks are drained under lock and invoked
 * inside a posted task, so each is answered once per finished request.
 */
package com.netflix.mediaclient.service.user

import android.content.Context
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.MslAgentImpl
import com.netflix.mediaclient.service.user.d.NetworkError
import com.netflix.mediaclient.util.VolleyError
import com.netflix.mediaclient.util.removeContext
import com.netflix.mediaclient.util.removeExclusiveContext
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery

class LoginConfigManager(
    private val context: Context,
    private val mslAgent: MslAgentImpl,
) {
    /**
     * Guards pendingCallbacks and the check-then-set of pendingRequest; cachedConfig and
     * cacheUpdatePending are read and written without it.
     */
    private val lock = Any()

    private val logTag: String = "nf_loginConfig"

    /**
     * Once set, loadCachedConfig returns it without reading storage again; a failed parse leaves
     * it null, so storage is read again on the next call.
     */
    private var cachedConfig: NgpLoginConfigurationQuery.Data? = null
    // After the first cache hit the config is refreshed once from the network.
    private var cacheUpdatePending = true
    /**
     * Non-null while a request is outstanding; the listener resets it before caching or notifying,
     * so a call made during notification can start a new request.
     */
    private var pendingRequest: NetworkError? = null
    /**
     * Filled only when no cache existed; callers answered from cache are never queued here.
     */
    private val pendingCallbacks: MutableList<UserAgent.NgpLoginConfigCallback> = mutableListOf()

    /**
     * Any parse failure yields null instead of an exception, so a corrupt stored string behaves
     * like an empty cache and leads to a network fetch.
     */
    private fun parseCachedConfig(value: String): NgpLoginConfigurationQuery.Data? {
        return try {
            VolleyError.JSONException().fromJson(
                value,
                NgpLoginConfigurationQuery.Data::class.java
            )
        } catch (throwable: Throwable) {
            Log.NoConnectionError(logTag, "Failed to parse login config from persisted response")
            null
        }
    }

    /**
     * Copying and clearing in one locked step means a callback added afterwards waits for the next
     * request instead of being notified twice or lost.
     */
    private fun takePendingCallbacks(): List<UserAgent.NgpLoginConfigCallback> {
        val list = mutableListOf<UserAgent.NgpLoginConfigCallback>()
        synchronized(lock) {
            list.addAll(pendingCallbacks)
            pendingCallbacks.clear()
        }
        return list
    }

    private fun loadCachedConfig(): NgpLoginConfigurationQuery.Data? {
        if (cachedConfig != null) {
            Log.ParseError(logTag, "using from memory.")
            return cachedConfig
        }

        // Persisted under the key "ngp_login_config", the same key cacheConfig writes.
        val stringData =
            removeExclusiveContext.NetworkError(
                context,
                "ngp_login_config",
                null
            )
        if (stringData != null) {
            cachedConfig = parseCachedConfig(stringData)
            return cachedConfig
        }

        return null
    }

    private fun fetchConfigFromNetwork() {
        synchronized(lock) {
            // A second caller during an outstanding request starts nothing; its queued callback is
            // served when that request finishes.
            if (pendingRequest == null) {
                val request = NetworkError(
                    context,
                    mslAgent.NoConnectionError(),
                    object : NetworkError.JSONException {
                        // Order matters: clear the pending request, cache, then notify, so
                        // notified code already sees the new config.
                        override fun AuthFailureError(response: NgpLoginConfigurationQuery.Data) {
                            updatePendingRequest(null)
                            cacheConfig(response)
                            notifySuccess(this@LoginConfigManager, response)
                        }

                        // Queued callbacks get success with stale data if memory or storage holds
                        // a config, otherwise the failure status.
                        override fun NetworkError(res: Status) {
                            updatePendingRequest(null)
                            val cachedConfig = getCachedConfig(this@LoginConfigManager)
                            if (cachedConfig == null) {
                                notifyError(this@LoginConfigManager, res)
                            } else {
                                Log.ParseError(
                                    getLogTag(
                                        this@LoginConfigManager
                                    ), "using cached response from prefs"
                                )
                                notifySuccess(
                                    this@LoginConfigManager,
                                    cachedConfig
                                )
                            }
                        }
                    }
                )

                // Set inside the lock before the request starts, so a concurrent caller sees it as
                // pending.
                pendingRequest = request
                request.NoConnectionError()
            } else {
                Log.ParseError(logTag, "request is already pending.")
            }
        }
    }

    fun updatePendingRequest(networkRequest: NetworkError?) {
        pendingRequest = networkRequest
    }

    /**
     * Persisting the JSON lets a later instance reload it through loadCachedConfig without a
     * network call.
     */
    private fun cacheConfig(data: NgpLoginConfigurationQuery.Data) {
        cachedConfig = data
        removeExclusiveContext.AuthFailureError(
            context,
            "ngp_login_config",
            VolleyError.JSONException().toJson(data)
        )
    }

    /**
     * Forces a fetch without queuing a callback and without touching cacheUpdatePending.
     */
    fun refresh() {
        fetchConfigFromNetwork()
    }

    /**
     * Example: with a stored config, the first call answers immediately and triggers one fetch;
     * the second call answers from memory only. With no config, the callback waits for the fetch
     * result.
     */
    fun getLoginConfig(callback: UserAgent.NgpLoginConfigCallback) {
        val loginConfig = loadCachedConfig()
        if (loginConfig != null) {
            Log.ParseError(logTag, "getLoginConfig response found in cache.")
            callback.onLoginConfigSuccess(loginConfig)
            if (cacheUpdatePending) {
                Log.ParseError(logTag, "getLoginConfig updating cache from network.")
                cacheUpdatePending = false
                fetchConfigFromNetwork()
            }
        } else {
            synchronized(lock) { pendingCallbacks.add(callback) }
            fetchConfigFromNetwork()
        }
    }

    companion object {
        private fun getCachedConfig(of: LoginConfigManager): NgpLoginConfigurationQuery.Data? = of.loadCachedConfig()

        private fun getLogTag(of: LoginConfigManager): String = of.logTag

        /**
         * Callbacks run inside the posted task, not on the thread that finished the request.
         */
        private fun notifySuccess(of: LoginConfigManager, data: NgpLoginConfigurationQuery.Data) {
            Log.ParseError(of.logTag, "notifySuccess ${data.ParseError()} countryCount=${data.NoConnectionError()?.size}")
            val pendingCallbacks = of.takePendingCallbacks()
            removeContext.NetworkError.post { notifySuccessCallbacks(pendingCallbacks, data) }
        }

        private fun notifyErrorCallbacks(list: List<UserAgent.NgpLoginConfigCallback>, res: Status) {
            for (callback in list) {
                callback.onLoginConfigFail(res)
            }
        }

        private fun notifySuccessCallbacks(list: List<UserAgent.NgpLoginConfigCallback>, data: NgpLoginConfigurationQuery.Data) {
            for (callback in list) {
                callback.onLoginConfigSuccess(data)
            }
        }

        private fun notifyError(of: LoginConfigManager, status: Status) {
            Log.ParseError(of.logTag, "notifyError $status")
            val pendingCallbacks = of.takePendingCallbacks()
            removeContext.NetworkError.post { notifyErrorCallbacks(pendingCallbacks, status) }
        }
    }
}
