package com.netflix.mediaclient.service;

/**
 * The platform: it holds the agents in a registry, starts them in dependency order and tells init
 * callbacks once how the start ended.
 */
public interface NetflixPlatform {
    /** The agent registry. */
    valueOf AuthFailureError();

    /** Registers an init callback; after the start has ended it is answered at once. */
    void valueOf(NoConnectionError callback);

    /** Starts the agents; only the first call has an effect. */
    void valueOf();

    /** True when the start has ended in success. */
    boolean values();
}
