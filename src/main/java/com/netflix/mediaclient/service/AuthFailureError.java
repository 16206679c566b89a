package com.netflix.mediaclient.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.netflix.cl.Logger;
import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.util.init;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents basic service agent functionality.
 *
 */
public abstract class AuthFailureError implements Agent {
  public Context values_3;
  public valueOf AuthFailureError_3;
  public PlatformClientContext clientContext;
  /**
   * Dependencies declared by service agent
   */
  private String[] dependencies;

  /**
   * Callback notified with the init status
   */
  private JSONException initCallback;
  /**
   * This list is synchronized; listeners are added and values(Status) iterates it, both under
   * the agent lock.
   */
  private List<AgentReadyListener> listeners = Collections.synchronizedList(new ArrayList<AgentReadyListener>());

  /**
   * True if +init+ has been called on service agent
   */
  private boolean initCalled;
  /**
   * Time service agent +init+ started
   */
  private long initStartTime;
  /**
   * Ready state of each dependency
   */
  private Map<String, Boolean> dependencyStates = new HashMap<String, Boolean>();

  private Status agentStatus;

  protected final String NetworkError_3;
  /**
   * Handler on the looper of the thread that created the agent.
   */
  protected final Handler JSONException_3 = new Handler();

  public final Handler a_() {
    return JSONException_3;
  }

  protected abstract void Request$ResourceLocationType() throws KeyManagementException, KeyStoreException,
      NoSuchAlgorithmException, NoSuchProviderException;

  /**
   * clientContext must not be null. A null dependencies array means no dependencies. Every
   * declared dependency starts as not ready.
   */
  public AuthFailureError(PlatformClientContext clientContext, String[] dependencies) {
    if (clientContext == null) {
      throw new IllegalArgumentException("Client context can not be null!");
    }

    this.clientContext = clientContext;
    values_3 = clientContext.JSONException();

    this.dependencies = dependencies;

    // Package name of the application context
    NetworkError_3 = clientContext.JSONException().getPackageName();

    if (dependencies != null) {
      int len = dependencies.length;
      for (int i = 0; i < len; i++) {
        dependencyStates.put(dependencies[i], false);
      }
    }
  }

  public void values(valueOf serviceManager) {
    this.AuthFailureError_3 = serviceManager;
  }

  /**
   * Only the first call has any effect. Later calls return without replacing the callback. runInit
   * is posted to the main thread rather than called directly.
   */
  public final synchronized void NetworkError(JSONException initCallback) {
    init.AuthFailureError();
    if (initCalled) {
      return;
    }

    // Set init as called
    initCalled = true;
    // Set callback instance
    this.initCallback = initCallback;
    // Call Internal initialize of service agent
      final AuthFailureError self = this;
      new com.netflix.mediaclient.android.app.NoConnectionError().AuthFailureError(()-> self.runInit());
  }

  /**
   * A successful onInit sets no status here, so listeners stay queued until values(Status) is
   * called.
   */
  private void runInit() {
    // Track service agent init start time
    initStartTime = System.currentTimeMillis();
    try {
      Request$ResourceLocationType();
    } catch (Throwable t) {
      AuthFailureError();
      Status status = com.netflix.mediaclient.android.app.NetworkError.init;
      Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.drm, new ErrorDetails(String.valueOf(status.valueOf().NetworkError()), status.valueOf().name(),
              null, Log.getStackTraceString(t), null)));
      values(status);
      return;
    }
  }

  /**
   * Sets initialization status and notifies the init callback and all waiting listeners.
   */
  public final synchronized void values(Status status) {
    this.agentStatus = status;

    // Notify caller and send proper status back
    if (initCallback != null) {
      final AuthFailureError self = this;
      JSONException_3.post(()-> self.notifyInitCallback(status));
    }

    // Notify all listeners about the outcome
    for (AgentReadyListener listener : listeners) {
      if (ServerError()) {
        final AuthFailureError self = this;
        JSONException_3.post(()-> self.notifyReadyFromInit(listener));
      } else if (isFailed()) {
        JSONException_3.post(listener::onFailed);
      } else {
        throw new IllegalArgumentException("Invalid state!");
      }
    }
    // Clear all
    listeners.clear();
  }

  private void notifyInitCallback(Status status) {
    initCallback.valueOf(this, status);
  }

  private void notifyReadyFromInit(AgentReadyListener listener) {
    listener.onReady(this);
  }

  @Override
  public final synchronized boolean ServerError() {
    return agentStatus != null && agentStatus.AuthFailureError();
  }

  private synchronized boolean isFailed() {
    return agentStatus != null && agentStatus.ParseError();
  }

  @Override
  public final boolean NetworkError() {
    return initCalled;
  }

  @Override
  public final synchronized boolean JSONException(String fqAgentName) {
    boolean isDependencyAgent = false;
    // The agent's own name is rejected case-insensitively, but dependency names must match
    // exactly. Any name not in the list, including null, throws.
    if (fqAgentName != null && !fqAgentName.equalsIgnoreCase(AuthFailureError())) {
      if (dependencies != null) {
        for (String agentName:dependencies) {
          if (fqAgentName.equals(agentName)) {
            isDependencyAgent = true;
            break;
          }
        }
      }
    }
    if (!isDependencyAgent) {
      throw new IllegalArgumentException(fqAgentName + " is not dependency of service agent: " + getClass().getSimpleName());
    }
    // Marking the same dependency ready twice changes nothing. The result says whether every
    // dependency is now ready.
    dependencyStates.put(fqAgentName, Boolean.TRUE);
    return checkDependenciesReady();
  }

  /**
   * Check if all dependencies are ready
   * @return Boolean True if all dependencies are ready
   */
  private synchronized boolean checkDependenciesReady() {
    // An agent with no declared dependencies counts as ready at once.
    if (dependencies != null && dependencies.length > 0) {
      // Check for ready stats
      for (Boolean state : dependencyStates.values()) {
        if (state == null || !state) {
          AuthFailureError();
          return false;
        }
      }
      AuthFailureError();
      return true;
    }
    // No dependencies to wait for
    return true;
  }

  @Override
  public final String[] JSONException() {
    return dependencies;
  }

  @Override
  public final synchronized void JSONException(AgentReadyListener listener) {
    // Ready and failed agents answer through a posted callback. Otherwise the listener waits in
    // the list until values(Status) runs. The state checks and the add run under the agent
    // lock.
    if (ServerError()) {
      final AuthFailureError self = this;
      JSONException_3.post(()-> self.notifyReady(listener));
    } else if (isFailed()) {
      JSONException_3.post(listener::onFailed);
    } else {
      listeners.add(listener);
    }
  }

  private void notifyReady(AgentReadyListener listener) {
    listener.onReady(this);
  }

  /**
   * Passes the given configuration to the NetworkAgent.
   *
   * @param config the config object for the NetworkAgent associated with this service agent.
   */
  protected final void initNetworkAgent(com.netflix.mediaclient.c.valueOf config) {
    // setServiceManager must have been called first. The call fails fast when no agent of this
    // class is registered.
    com.netflix.mediaclient.service.c.values networkAgent = AuthFailureError_3.values(com.netflix.mediaclient.service.c.values.class);
    if (networkAgent == null) {
      throw new IllegalStateException("NetworkAgent not found!");
    }
    networkAgent.values(config);
  }

  public final Context b_() {
    return values_3; }

  public final PlatformClientContext valueOf() { return clientContext; }

  public com.netflix.nfgsdk.internal.graphql.a.valueOf values() {
      com.netflix.mediaclient.service.c.values networkAgent = AuthFailureError_3.values(com.netflix.mediaclient.service.c.values.class);
      if (networkAgent == null) {
          throw new IllegalStateException("Network agent null - GraphQlRepository");
      }
      return networkAgent.values();
  }


}
