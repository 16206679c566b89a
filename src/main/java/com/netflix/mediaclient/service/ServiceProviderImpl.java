/*
 * Provides lookup of agents by name or by class and owns the shared pieces agents use. The
 * constructor starts the "nfagent" handler thread, indexes the agents by name, creates the
 * activity tracker and store API, and then registers the tracker for activity lifecycle callbacks.
 * Lookups by class scan the map and take the first instance that matches.
 */
package com.netflix.mediaclient.service;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;

import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements functionality of service manager.
 *
 */
public final class ServiceProviderImpl implements  valueOf {

  /**
   * Holds all agents
   */
  private final Map<String, Agent> agentsByName = new HashMap<String, Agent>();
  private final com.netflix.mediaclient.android.app.ActivityTracker lifecycleCallbacks;
  private final NgpStoreApi storeApi;
  private HandlerThread agentThread = new HandlerThread("nfagent");
  private final Context appContext;

  public ServiceProviderImpl(PlatformClientContext clientContext, Agent[] agents) {

    if (agentsByName == null) {
      throw new IllegalArgumentException("Agent list can not be null!");
    }

    if (clientContext == null) {
      throw new IllegalArgumentException("Game context can not be null!");
    }

    if (clientContext.JSONException() == null) {
      throw new IllegalArgumentException("Android application context can not be null!");
    }

    // The thread starts before any agent is indexed and is handed out through JSONException().
    agentThread.start();
    // Save context
    this.appContext = clientContext.JSONException();

    // A null agents array throws a NullPointerException here. When two agents share a name, the
    // later one replaces the earlier one.
    for (Agent agent : agents) {
      agentsByName.put(agent.AuthFailureError(), agent);
    }

    lifecycleCallbacks = new com.netflix.mediaclient.android.app.ActivityTracker(clientContext);
    // The store API receives this provider before the constructor has finished and before the
    // lifecycle callbacks are registered.
    storeApi = NgpStoreApi.createNgpStoreApi(clientContext, this);

    // Register with Application framework
    Application app = (Application)appContext.getApplicationContext();
    app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
  }

  @Override
  public com.netflix.mediaclient.android.app.values AuthFailureError() {
    return lifecycleCallbacks;
  }

  @Override
  public com.netflix.nfgsdk.a.valueOf valueOf() {
    return lifecycleCallbacks;
  }

  @Override
  public Agent JSONException(String name) {
    if (name == null) {
      return null;
    }
    return agentsByName.get(name);
  }

  @Override
  public HandlerThread JSONException() {
    return agentThread;
  }

  @Override
  public <T extends Agent> T values(Class<T> agentClass) {
    // HashMap iteration order is unspecified, so when several agents match the class, which one is
    // returned is not defined.
    for (Agent agent : agentsByName.values()) {
      if (agentClass.isInstance(agent)) {
        return agentClass.cast(agent);
      }
    }
    return null;
  }

  @Override
  public <T extends Agent> void valueOf(Class<T> clazz, AgentReadyListener<? super T> listener) {
    // check if clazz type is part of serviceManager :
    // if yes :
    //   then check if agent is in
    //       READY state notify ready with agent instance
    //       FAILED state notify fail
    //   otherwise use agent's its JSONException()
    // otherwise
    //   throw exception - bad usage
    if (clazz == null) {
      throw new IllegalStateException(" registerAgentReadyListener - clazz is null");
    }

    if (listener == null) {
      throw new IllegalStateException(" registerAgentReadyListener - listener is null");
    }

    for (Agent agent : agentsByName.values()) {
      if (clazz.isInstance(agent)) {
        // The agent then posts onReady or onFailed if its state is already known, and otherwise
        // queues the listener.
        agent.JSONException((AgentReadyListener) listener);
        return;
      }
    }
    // This is reached only when no registered agent is an instance of the class.
    throw new IllegalStateException("Agent is not supported: " + clazz.getSimpleName());
  }

  @Override
  public NgpStoreApi values() {
    return storeApi;
  }

}
