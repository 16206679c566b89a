/*
 * Persists one SDK config as a JSON string under a fixed key and keeps the last value read or
 * stored in memory. A read parses the stored string once and falls back to an all-false default
 * when it is missing, empty or unparsable. A write serializes and saves, and only then replaces
 * the cache. The companion logs failures and also sends them as error events.
 */
package com.netflix.mediaclient.service.a

import android.content.Context
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.util.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.removeExclusiveContext

class NoConnectionError(private val context: Context) {
    /**
     * Null until the first read or successful store; after that, reads never go back to storage.
     */
    private var cachedConfig: removeExclusiveContext.JSONException? = null

    private fun defaultConfig(): removeExclusiveContext.JSONException {
        Log.NetworkError(CONFIG_RUNTIME_LOG_TAG, "loadConfigsFromPref empty")
        return removeExclusiveContext.JSONException(
            removeExclusiveContext.NetworkError(
                false,
                false,
                false,
                emptyList()
            ), null
        )
    }

    private fun loadConfigFromPref(): removeExclusiveContext.JSONException {
        val jsonString = com.netflix.mediaclient.util.removeExclusiveContext.NetworkError(
            context, CONFIG_STORE_KEY, null
        )
        // The default returned here is cached by AuthFailureError() like a real config.
        if (jsonString.isNullOrEmpty()) return defaultConfig()
        Log.NetworkError(CONFIG_RUNTIME_LOG_TAG, "loadConfigsFromPref configString $jsonString")

        return try {
            VolleyError.JSONException().fromJson(
                jsonString,
                removeExclusiveContext.JSONException::class.java
            )
        } catch (exception: Exception) {
            NetworkError("loadConfigsFromPref failed $jsonString", exception)
            // Unparsable JSON is logged but stays in storage, so a new store instance fails on it
            // again.
            defaultConfig()
        }
    }

    /**
     * The first read is kept until a config is stored; then this returns the stored one.
     */
    fun AuthFailureError(): removeExclusiveContext.JSONException =
        cachedConfig ?: loadConfigFromPref().also { cachedConfig = it }

    fun AuthFailureError(config: removeExclusiveContext.JSONException?) {
        // A null config leaves both storage and cache unchanged.
        if (config == null) return

        try {
            val jsonString = VolleyError.JSONException().toJson(config)
            Log.NetworkError(
                CONFIG_RUNTIME_LOG_TAG,
                "storeConfigsToPref configString $jsonString"
            )
            com.netflix.mediaclient.util.removeExclusiveContext.AuthFailureError(
                context,
                CONFIG_STORE_KEY,
                jsonString
            )
            // Set only after the write returns, so a throw from serializing or saving keeps the
            // old cached config.
            cachedConfig = config
        } catch (exception: Exception) {
            NetworkError("storeConfigsToPref toJson failed $config", exception)
        }
    }

    companion object ParseError {
        private const val CONFIG_RUNTIME_LOG_TAG = "nf_config_runtime"
        private const val CONFIG_STORE_KEY = "ngpSdkConfig"

        fun NetworkError(msg: String, e: Exception) {
            Log.NetworkError(CONFIG_RUNTIME_LOG_TAG, msg, e)
            // Each failure is also sent as an ErrorOccurred event with the config error type and
            // the CONFIG_EXCEPTION status name.
            Logger.logEvent(ErrorOccurred(ErrorType.config, ErrorDetails(msg, StatusCode.CONFIG_EXCEPTION.name, false, Log.NetworkError(e), null)))
        }
    }
}
