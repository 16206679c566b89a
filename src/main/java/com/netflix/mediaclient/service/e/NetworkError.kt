/*
 * Keeps the SDK config of type NgpSdkConfigQuery.valueOf, stored as a string under the key
 * "ngpSdkConfig" through canSendEvent with the given Context. The config is converted with
 * fromJson and toJson on `Request$ResourceLocationType`.valueOf(). The no-argument NetworkError()
 * reads through an in-memory cache, and the one-argument NetworkError writes a config and then
 * updates that cache. The companion's NetworkError reports both load and store failures.
 */
package com.netflix.mediaclient.service.e

import android.content.Context
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.util.`Request$ResourceLocationType`
import com.netflix.mediaclient.util.canSendEvent
import com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery

public class NetworkError(private val context: Context) {
    /**
     * Stays null until the first read or the first successful store. A default built after an
     * empty or unparsable load is cached too, so the stored string is not read again until a new
     * config is stored.
     */
    private var cachedSdkConfig: NgpSdkConfigQuery.valueOf? = null

    // Loads the config from preferences on first access and keeps it until another is stored.
    fun NetworkError(): NgpSdkConfigQuery.valueOf {
        // Reading the field once into a local lets the null check smart-cast it.
        val value = cachedSdkConfig
        if (value != null) {
            return value
        } else {
            return loadConfigFromPref().also {
                cachedSdkConfig = it
            }
        }
    }

    private fun loadConfigFromPref(): NgpSdkConfigQuery.valueOf {
        val json = canSendEvent.JSONException(context, "ngpSdkConfig", null)
        // A null or empty string skips parsing and goes straight to the default.
        return if (!json.isNullOrEmpty()) {
            try {
                `Request$ResourceLocationType`.valueOf().fromJson(json, NgpSdkConfigQuery.valueOf::class.java)
            } catch (e: Exception) {
                NetworkError("loadConfigsFromPref failed $json", e)
                defaultConfig()
            }
        } else {
            defaultConfig()
        }
    }

    // Used when nothing is stored or the stored value cannot be parsed.
    private fun defaultConfig(): NgpSdkConfigQuery.valueOf {
        return NgpSdkConfigQuery.valueOf(
            false, NgpSdkConfigQuery.JSONException(
                false, false, false, emptyList()
            )
        )
    }

    fun NetworkError(configs: NgpSdkConfigQuery.valueOf?) {
        // A null config leaves the stored value untouched. A stored config is what later reads
        // return.
        configs ?: return
        try {
            // The cache is updated only after conversion and writing both succeed; on an exception
            // the previous cached value stays.
            val json = `Request$ResourceLocationType`.valueOf().toJson(configs)
            canSendEvent.values(context, "ngpSdkConfig", json)
            cachedSdkConfig = configs
        } catch (e: Exception) {
            NetworkError("storeConfigsToPref toJson failed $configs", e)
        }
    }

    companion object NetworkError_3 {
        private const val TAG = "nf_config_runtime"

        /**
         * Logs the message and exception under TAG, then emits an ErrorOccurred event of
         * ErrorType.config that carries the message and the FATAL_CONFIG_DOWNLOAD_FAILED status
         * name, for load and store failures alike.
         */
        fun NetworkError(message: String, throwable: Exception) {
            com.netflix.mediaclient.NetworkError.AuthFailureError(TAG, message, throwable)
            Logger.logEvent(
                ErrorOccurred(
                    ErrorType.config, ErrorDetails(
                        message, StatusCode.FATAL_CONFIG_DOWNLOAD_FAILED.name, false,
                        com.netflix.mediaclient.NetworkError.values(throwable), null
                    )
                )
            )
        }
    }
}
