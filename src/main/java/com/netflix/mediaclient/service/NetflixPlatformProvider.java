/*
 * Singleton that holds the platform built by the latest createNetflixPlatform call; each call
 * replaces the previous one. Listener registration is forwarded to that platform.
 */
package com.netflix.mediaclient.service;

import com.netflix.nfgsdk.internal.PlatformClientContext;

/**
 * Holds the NetflixPlatform created by createNetflixPlatform().
 */
public enum NetflixPlatformProvider {
    INSTANCE;
    private Request$ResourceLocationType platform;

    /**
     * Creates the NetflixPlatform and keeps it for later lookups.
     */
    public synchronized NetflixPlatform createNetflixPlatform(PlatformClientContext context) {
       platform = NetflixPlatformFactory.NetworkError(context);
       return platform;
    }

    public synchronized <T extends Agent> void registerAgentReadyListener(Class<T> clazz, AgentReadyListener<T> listener) {
       if (platform != null) {
           platform.JSONException(clazz, listener);
       } else {
           // No platform has been created yet, so the listener is failed at once rather than
           // queued.
           listener.onFailed();
       }
    }

    /**
     * Not synchronized, unlike the other methods, so it reads the field without the enum's lock.
     */
    public NetflixPlatform getNetflixPlatform() {
        return platform;
    }
}
