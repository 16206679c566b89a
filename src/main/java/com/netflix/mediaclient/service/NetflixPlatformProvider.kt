package com.netflix.mediaclient.service

import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * Service Provider holds a reference to the base [ResourceLocationType] and provides
 * an interface to access that implementation for others to initialize it.
 */
object NetflixPlatformProvider {

    /**
     * Replaced on each createNetflixPlatform call; null until the first.
     */
    private var platformImpl: ResourceLocationType? = null

    /**
     * Every call builds a new platform and drops the previous reference.
     */
    @Synchronized fun createNetflixPlatform(clientContext: PlatformClientContext): NetflixPlatform {
        platformImpl = NetflixPlatformFactory.createNetflixPlatform(clientContext)
        return platformImpl as NetflixPlatform
    }

    val netflixPlatform: NetflixPlatform? get() = platformImpl

    @Synchronized fun <T: Agent> registerAgentReadyListener(
            clazz: Class<T>,
            listener: AgentReadyListener<in T>
    ) {
        // With no platform yet, the listener gets onFailed at once and is not kept.
        if (platformImpl != null) {
            platformImpl!!.registerAgentReadyListener(clazz, listener)
        } else {
            listener.onFailed()
        }
    }
}
