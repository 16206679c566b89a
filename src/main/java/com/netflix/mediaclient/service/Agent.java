package com.netflix.mediaclient.service;

/**
 * A service agent of the platform: it has a name, declares the agents it depends on by name, is
 * initialized once by the platform and tells listeners when it is ready or has failed.
 */
public interface Agent {
    /** The agent's name, which other agents list as a dependency. */
    String AuthFailureError();

    /** True once initialization has been asked for. */
    boolean NetworkError();

    /** True once initialization has succeeded. */
    boolean ServerError();

    /** Marks the named dependency ready; true when all dependencies are ready. */
    boolean JSONException(String dependencyName);

    /** The names of the agents this one depends on; null or empty for none. */
    String[] JSONException();

    /** The listener hears once, on the agent's handler, when the agent is ready or has failed. */
    void JSONException(AgentReadyListener listener);
}
