package com.netflix.mediaclient.service;

/**
 * Told once whether the agent it was registered for is ready or failed to initialize.
 */
public interface AgentReadyListener<T> {
    void onReady(T agent);

    void onFailed();
}
