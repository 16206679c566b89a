/*
 * Fetches SDK configuration over GraphQL in the background and exposes flags and a string
 * collection read from the latest stored result. Request$ResourceLocationType launches an IO
 * coroutine that builds device input, runs SdkConfigFetcher, stores the status in networkComponent
 * and derives filter flags from it. It then calls values(...) at once, without waiting for that
 * coroutine. The boolean getters and eventAdded all read through
 * networkComponent.NetworkError().JSONException() and fall back to false or an empty list when
 * that chain yields null.
 */
package com.netflix.mediaclient.service.e

import android.os.Build
import android.util.ArraySet
import com.apollographql.apollo3.api.Optional
import com.netflix.mediaclient.service.AuthFailureError
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.util.ExtLogger
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.graphql.data.d.reportOnDiscreteEvent
import com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SdkConfigAgent(clientContext: PlatformClientContext, dependencies: Array<String>)
    : AuthFailureError(clientContext, dependencies), JSONException {

    /**
     * Created lazily on first use, so values_3 is read at that point rather than during
     * construction.
     */
    private val networkComponent: NetworkError by lazy { NetworkError(values_3) }

    override fun `Request$ResourceLocationType`() {
        // launch a coroutine to do the actual work.
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on the IO dispatcher; any exception thrown inside is logged by the catch below
            // and not propagated to the caller.
            try {
                com.netflix.mediaclient.NetworkError.NetworkError("nf_config_agent", "Starting to fetch SDK Config")
                val configInput = buildConfigInput()
                val graphQLRepository = values()
                val status = com.netflix.nfgsdk.internal.a.SdkConfigFetcher(
                    configInput,
                    graphQLRepository
                ).JSONException()
                // The status is stored before the filters are updated, so the getters can see the
                // new config before the flags below are applied.
                networkComponent.NetworkError(status)
                updateFilters(status)
            } catch (e: Exception) {
                NetworkError.NetworkError_3.NetworkError("Failed to fetch SDK Config", e)
            }
        }
        // Runs straight after launch, usually before the fetch has finished, so it does not
        // reflect the fetch result.
        values(com.netflix.mediaclient.android.app.NetworkError.valueOf)
    }

    override fun ParseError(): Boolean {
        // A null at any step of the chain gives false; the same holds for the two getters below.
        return networkComponent.NetworkError().JSONException()?.JSONException() ?: false
    }

    override fun Request(): Boolean {
        return networkComponent.NetworkError().JSONException()?.valueOf() ?: false
    }

    override fun NoConnectionError(): Boolean {
        return networkComponent.NetworkError().JSONException()?.AuthFailureError() ?: false
    }

    override fun eventAdded(): Collection<String> =
        when (val set = networkComponent.NetworkError().JSONException()?.NetworkError()) {
            null -> listOf()
            else -> set.filterNotNull()
        }

    private fun updateFilters(status: NgpSdkConfigQuery.valueOf?) {
        // A null status leaves the previously set filters untouched.
        if (status != null) {
            val flags: MutableSet<String> = ArraySet()
            // "fil" is added only when values() is exactly true; false or null leave the set
            // empty, and the empty set is still passed on.
            if (status.values() == true) flags.add("fil")
            com.netflix.mediaclient.d.valueOf.JSONException(values_3).values(flags)
        }
    }

    override fun AuthFailureError(): String {
        return "SDK config"
    }

    private fun buildConfigInput(): reportOnDiscreteEvent {
        try {
            // presentIfNotNull wraps each field, so a null value becomes absent instead of failing
            // the whole input.
            val memoryInMb = Optional.presentIfNotNull(ExtLogger.getTotalMemoryMb(values_3).toInt())
            // Trimming with it <= ' ' strips spaces and control characters from both ends of the
            // string.
            val manufacturer = Optional.presentIfNotNull(Build.MANUFACTURER.trim { it <= ' ' })
            val model = Optional.presentIfNotNull(Build.MODEL.trim { it <= ' ' })
            val osVersion = Optional.presentIfNotNull(Build.VERSION.SDK_INT)
            val chipset =
                Optional.presentIfNotNull(com.netflix.mediaclient.util.valueOf.NetworkError("ro.board.platform", ""))
            val soc = Optional.presentIfNotNull(com.netflix.mediaclient.util.valueOf.NetworkError("ro.hardware", ""))

            val serviceManager =
                AuthFailureError_3.values(DeviceAuthAgent::class.java)
            // The ESN is absent when the DeviceAuthAgent lookup or either chained call returns
            // null.
            val currentEsn = serviceManager?.ParseError()?.NoConnectionError()
            val esn: Optional<String> =
                Optional.presentIfNotNull(currentEsn)
            val deviceType =
                Optional.presentIfNotNull(com.netflix.mediaclient.service.deviceauth.esn.BaseEsn.JSONException())

            return reportOnDiscreteEvent(
                memoryInMb,
                manufacturer,
                model,
                osVersion,
                chipset,
                soc,
                esn,
                deviceType
            )
        } catch (e: Exception) {
            // Any failure while gathering device data still returns an input built with the
            // default constructor, so the fetch goes ahead.
            NetworkError.NetworkError_3.NetworkError("failed to build config input params", e)
            return reportOnDiscreteEvent()
        }
    }
}
