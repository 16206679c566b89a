package com.netflix.mediaclient.service

import com.netflix.mediaclient.net.DefaultHttpStackFactory
import com.netflix.mediaclient.service.deviceauth.e.DrmErrorHandler
import com.netflix.mediaclient.service.e.SdkConfigAgent
import com.netflix.mediaclient.service.logging.LoggingAgent
import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * Builds the platform with its agents and the agents each one waits for, as their starts use
 * them: the network agent first, the message-security agent that sends through it, the SDK config over it, device auth on the config, the user
 * agent on device auth (so after the network too), then what
 * needs the user. Logging starts at once.
 */
internal object NetflixPlatformFactory {
    fun createNetflixPlatform(clientContext: PlatformClientContext): ResourceLocationType {
        val network = com.netflix.mediaclient.service.c.JSONException(clientContext, null,
            DefaultHttpStackFactory(clientContext.JSONException()))
        val agents = arrayOf<Agent>(
            network,
            com.netflix.mediaclient.service.msl.MslAgentImpl(
                com.netflix.mediaclient.service.deviceauth.EndpointRegistry.NoConnectionError(clientContext.JSONException()),
                network),
            SdkConfigAgent(clientContext, arrayOf("network")),
            com.netflix.mediaclient.service.deviceauth.values(clientContext, arrayOf("SDK config"), DrmErrorHandler()),
            com.netflix.mediaclient.service.user.start(clientContext, arrayOf("deviceAuth")),
            com.netflix.mediaclient.service.user.ServerError(clientContext, arrayOf("user")),
            com.netflix.nfgsdk.internal.f.AuthFailureError(clientContext, arrayOf("user"),
                com.netflix.msl.client.error.NoConnectionError()),
            VolleyError(clientContext, arrayOf("network")),
            LoggingAgent(clientContext, null),
        )
        return ResourceLocationType(clientContext, agents, null)
    }
}
