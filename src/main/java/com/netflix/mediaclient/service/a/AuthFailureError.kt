/*
 * Keeps a device config for the SDK: the flag queries and the string list read from a lazily built
 * NoConnectionError store, while eventAdded fetches a new config in the background and saves it
 * there. The fetch runs on the IO dispatcher with a device description from buildConfigInput, and
 * a successful result is stored and then read back. Until a fetch succeeds, queries see whatever
 * the store already holds or its all-false default.
 */
package com.netflix.mediaclient.service.a

import android.os.Build
import com.apollographql.apollo3.api.Optional
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.ServerError
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.util.ExtLogger
import com.netflix.mediaclient.util.JSONException
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.graphql.data.b.dumpExlusiveSessions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthFailureError(clientContext: PlatformClientContext, dependencies: List<String>) :
    com.netflix.mediaclient.service.AuthFailureError(clientContext, dependencies),
    com.netflix.mediaclient.service.a.ParseError {

    private val configStore by lazy { com.netflix.mediaclient.service.a.NoConnectionError(clientContext.ParseError()) }

    override fun AuthFailureError(): String = "SDK config"

    /**
     * A missing config section counts as false, through the safe call compared with true.
     */
    override fun Request(): Boolean = configStore.AuthFailureError().NetworkError()?.ParseError()  == true

    override fun `Request$ResourceLocationType`(): Boolean = configStore.AuthFailureError().NetworkError()?.AuthFailureError()  == true

    override fun ServerError(): Boolean = configStore.AuthFailureError().NetworkError()?.JSONException()  == true

    override fun eventAdded() {
        // The launched coroutine is not awaited, so eventAdded returns before the fetch ends.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Log.NetworkError("nf_config_agent", "Starting to fetch SDK Config")
                val config = com.netflix.nfgsdk.internal.b.ParseError(
                    buildConfigInput(),
                    this@AuthFailureError.NoConnectionError()
                ).ParseError()
                configStore.AuthFailureError(config)
                refreshConfig()
            } catch (exception: Exception) {
                // A failed fetch is logged and reported as a config error, and the store keeps its
                // earlier config.
                NoConnectionError.ParseError.NetworkError("Failed to fetch SDK Config", exception)
            }
        }
        // Runs right away on the calling thread, before the launched fetch has finished.
        JSONException(com.netflix.mediaclient.android.app.ParseError.ParseError)
    }

    // Reads the stored config back once a fetched one has been saved.
    private fun refreshConfig() {
        ServerError.JSONException
        // The store updates its cache only when saving succeeds, so after a failed save this reads
        // the earlier config.
        configStore.AuthFailureError().JSONException()
    }

    private fun buildConfigInput(): dumpExlusiveSessions =
        try {
            // Null values become absent fields through presentIfNotNull, and the nullable chain on
            // the DeviceAuthAgent lookup makes that field absent when any step yields null. The
            // trim drops leading and trailing characters up to a space, control characters
            // included, and the property reads default to an empty string.
            dumpExlusiveSessions(
                Optional.presentIfNotNull(ExtLogger.`Request$ResourceLocationType`(NetworkError().ParseError()).toInt()),
                Optional.presentIfNotNull(Build.MANUFACTURER.trim { it <= ' ' }),
                Optional.presentIfNotNull(Build.MODEL.trim { it <= ' ' }),
                Optional.presentIfNotNull(Build.VERSION.SDK_INT),
                Optional.presentIfNotNull(
                    JSONException.NoConnectionError(
                        "ro.board.platform",
                        ""
                    )
                ),
                Optional.presentIfNotNull(JSONException.NoConnectionError("ro.hardware", "")),
                Optional.presentIfNotNull(
                    a_()
                        .AuthFailureError(DeviceAuthAgent::class.java)
                        ?.values()
                        ?.NoConnectionError()
                ),
                Optional.presentIfNotNull(com.netflix.mediaclient.service.deviceauth.c.ParseError.NoConnectionError())
            )
        } catch (exception: Exception) {
            NoConnectionError.ParseError.NetworkError("failed to build config input params", exception)
            // If gathering any value throws, the fetch still goes ahead with a no-argument input.
            dumpExlusiveSessions()
        }

    /**
     * Returns an empty list when the stored config lacks that section.
     */
    override fun values(): Collection<String?> =
        configStore.AuthFailureError().NetworkError()?.NetworkError() ?: emptyList()
}
