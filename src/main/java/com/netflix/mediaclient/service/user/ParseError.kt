/*
 * Fetches the login configuration through the MslAgent, caches it in memory and in preferences
 * under ngp_login_config, and passes the result to waiting NgpLoginConfigCallbacks. values(cb)
 * answers at once when a cached config exists and starts a refresh on the first such call.
 * Otherwise it queues the callback and starts a fetch. fetchLoginConfig creates a fetcher only
 * while the field is null. The fetcher's success and failure paths clear that field, store the
 * response or fall back to the cache, and drain the queue under lock.
 */
package com.netflix.mediaclient.service.user

import android.content.Context
import android.os.Handler
import com.netflix.mediaclient.NetworkError as Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.MslAgent
import com.netflix.mediaclient.service.user.UserAgent.NgpLoginConfigCallback
import com.netflix.mediaclient.service.user.e.LoginConfigRequest as LoginConfigFetcher
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.util.canSendEvent as Prefs
import com.netflix.mediaclient.util.removeContext
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery

class ParseError(private val context: Context, private val mslAgent: MslAgent) {
    /**
     * Non-null while a request is in flight. The null check under lock in fetchLoginConfig uses it
     * so that a second fetch does not start.
     */
    private var fetcher: LoginConfigFetcher? = null

    /**
     * Starts true, so only the first cache hit in values(cb) also refreshes. Later cache hits
     * start no fetch.
     */
    private var needsRefresh = true
    private val lock = Any()
    private val tag = "nf_loginConfig"
    /**
     * In-memory copy of the config, set by storeResponse or filled on demand from preferences by
     * cachedLoginConfig.
     */
    private var cachedResponse: NgpLoginConfigurationResponse? = null
    /** Only read/write with lock taken */
    private val callbacks: MutableList<NgpLoginConfigCallback> = mutableListOf()

    /**
     * Fetches with no callback of its own, so the result only updates the cache unless values(cb)
     * has queued callbacks in the meantime.
     */
    fun valueOf() {
        fetchLoginConfig()
    }

    fun values(cb: NgpLoginConfigCallback) {
        // On a cache hit cb is answered right away and never queued, so a refresh it starts
        // reaches only callbacks queued by later cache misses.
        val cachedConfig = cachedLoginConfig()
        if (cachedConfig != null) {
            cb.onLoginConfigSuccess(queryData(cachedConfig))
            if (needsRefresh) {
                needsRefresh = false
                fetchLoginConfig()
            }
        } else {
            // The callback is queued before the fetch starts, so a response that arrives on
            // another thread still finds it in the list.
            synchronized(lock) {
                callbacks.add(cb)
            }
            fetchLoginConfig()
        }
    }

    private fun fetchLoginConfig() {
        synchronized(lock) {
            // If a fetch is already running, this call adds nothing, and callbacks queued in the
            // meantime get that fetch's result.
            if (fetcher == null) {
                fetcher = LoginConfigFetcher(context, object : LoginConfigFetcher.AuthFailureError {
                    override fun valueOf(response: NgpLoginConfigurationResponse) {
                        fetcher = null
                        storeResponse(response)
                        notifyCallbacks(response)
                    }

                    override fun JSONException(res: Status) {
                        fetcher = null
                        // On failure the cache is tried first, so a config stored in preferences
                        // still satisfies waiting callbacks. Only when there is no cache do they
                        // get onLoginConfigFail with res.
                        val cachedConfig = cachedLoginConfig()
                        if (cachedConfig != null) {
                            Log.valueOf(tag, "using cached response from prefs")
                            notifyCallbacks(cachedConfig)
                        } else {
                            notifyFailure(res)
                        }
                    }
                })
                mslAgent.AuthFailureError(fetcher!!)
            }
        }
    }

    /**
     * Checks memory first, then preferences. A stored string is parsed once and kept in
     * cachedResponse, and null means neither source holds a config.
     */
    private fun cachedLoginConfig(): NgpLoginConfigurationResponse? {
        cachedResponse?.let {
            return cachedResponse
        }
        val asString = Prefs.JSONException(context, "ngp_login_config", null)
        if (asString != null) {
            cachedResponse = NgpLoginConfigurationResponse(asString)
            return cachedResponse
        }
        return null
    }

    /**
     * Copying and clearing happen under one lock, so a callback added at the same time is either
     * in this batch or stays queued.
     */
    private fun takeCallbacks(): List<NgpLoginConfigCallback> {
        val list: MutableList<NgpLoginConfigCallback> = mutableListOf()
        synchronized(lock) {
            list.addAll(callbacks)
            callbacks.clear()
        }
        return list
    }

    private fun storeResponse(response: NgpLoginConfigurationResponse) {
        cachedResponse = response
        // Stores response.AuthFailureError under the key that cachedLoginConfig reads back and
        // passes to the NgpLoginConfigurationResponse constructor.
        Prefs.values(context, "ngp_login_config", response.AuthFailureError)
    }

    /** The response's configuration and countries as the callbacks take them. */
    private fun queryData(response: NgpLoginConfigurationResponse) = response.NetworkError.data.let {
        NgpLoginConfigurationQuery.Data(it.acquisitionLoginConfiguration, it.countries)
    }

    private fun notifyCallbacks(response: NgpLoginConfigurationResponse) {
        // Throws if the response carries no country list
        response.NetworkError.data.countries.size
        // The callbacks are taken only after the country check, so if that check throws they stay
        // queued.
        val callbacks = takeCallbacks()
        val handler: Handler = removeContext.NetworkError
        callbacks.forEach {
            // Each callback gets its own Data built from the same response.
            it.onLoginConfigSuccess(queryData(response))
        }
    }

    private fun notifyFailure(status: Status) {
        val callbacks = takeCallbacks()
        val handler: Handler = removeContext.NetworkError
        callbacks.forEach {
            it.onLoginConfigFail(status)
        }
    }
}
