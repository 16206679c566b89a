package com.netflix.mediaclient.service;

import android.os.HandlerThread;

/**
 * The platform's agent registry: agents by name or class, the app-state trackers and the agents'
 * background thread.
 */
public interface valueOf {
    /** The tracker of the app's started activities (foreground / background). */
    com.netflix.mediaclient.android.app.values AuthFailureError();

    /** The tracker of the SDK's own screens. */
    com.netflix.nfgsdk.a.valueOf valueOf();

    /** The agent of that name, or null. */
    Agent JSONException(String name);

    /** The agents' background thread. */
    HandlerThread JSONException();

    /** The first agent that is an instance of the class, or null. */
    <T extends Agent> T values(Class<T> agentClass);

    /** Hands the listener to the agent of that class; throws if there is none. */
    <T extends Agent> void valueOf(Class<T> agentClass, AgentReadyListener<? super T> listener);

    /** The stores the apps of the account share. */
    com.netflix.nfgsdk.internal.storage.NgpStoreApi values();
}
