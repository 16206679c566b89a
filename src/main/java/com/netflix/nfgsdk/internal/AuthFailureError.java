/*
 * Fans out Netflix UI visibility and user state events to every registered handler and keeps a
 * Logger session open while the UI is visible. When the ParseError agent reports ready, it stores
 * that agent as `session`, adds it as a handler, passes `networkListener` to the object reached
 * through the platform, and subscribes to UI visibility changes. Later events flow from those
 * listeners through the public callbacks to the handler set. `session` is shared by the callbacks
 * and is cleared if the agent fails.
 */
package com.netflix.nfgsdk.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.cl.Logger;
import com.netflix.cl.model.AppView;
import com.netflix.cl.model.event.discrete.game.PlayerStateEvent;
import com.netflix.cl.model.event.session.NavigationLevel;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.ui.UiVisibilityManager;
import com.netflix.mediaclient.util.removeContext;
import com.netflix.nfgsdk.internal.j.ParseError;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The event hub for Netflix events.
 */
public final class AuthFailureError implements NetflixSdkEventHandler {

  /**
   * A concurrent key set lets handlers be added while a dispatch loop is iterating, and adding the
   * same handler twice leaves one entry; dispatch order is not defined.
   */
  private final Set<NetflixSdkEventHandler> handlers = ConcurrentHashMap.newKeySet();

  /**
   * Non-null only between a visible event and the next hidden event; it holds the id returned by
   * Logger.startSession.
   */
  private Long sessionId = null;
  /**
   * Null until the agent is ready, and set back to null by onFailed; callers copy it to a local
   * before checking it so a concurrent clear cannot cause a null dereference.
   */
  @Nullable
  private ParseError session;

  public AuthFailureError(@NonNull NetflixPlatform platform) {
    // The listener is keyed by ParseError.class, which is why onReady can cast the agent it
    // receives.
    NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(ParseError.class, new AgentReadyListener() {
      @Override
      public void onReady(@NonNull Agent netflixPlatformAgent) {
        onSessionReady((ParseError) netflixPlatformAgent, platform);
      }

      @Override
      public void onFailed() {
        // Only the field is cleared; an agent added earlier by onSessionReady stays in the handler
        // set.
        session = null;
      }
    });
  }
  /**
   * The session is stored before any listener is registered, so network and UI callbacks that
   * arrive right away can already see it.
   */
  private void onSessionReady(@NonNull ParseError s, @NonNull NetflixPlatform platform) {
    session = s;
    addHandler(session);

    platform.ParseError().JSONException().NoConnectionError(networkListener);
    UiVisibilityManager.INSTANCE.registerUiVisibilityChangeListener(uiVisibilityListener);
  }

  private void onUiVisibilityChange(boolean uiVisible) {
    Log.ParseError("nf_eventMgr", "onNetflixUiVisibilityChange %b", uiVisible);
    if(uiVisible) {
      onNetflixUiVisible();
    } else {
      onNetflixUiHidden();
    }
  }
  /**
   * A field holding one method reference, so the same listener instance is always the one
   * registered.
   */
  private final UiVisibilityManager.UiVisibilityListener uiVisibilityListener = this::onUiVisibilityChange;

  public final void addHandler(@NonNull NetflixSdkEventHandler handler) {
    handlers.add(handler);
  }

  @Override
  public final void onNetflixUiHidden() {
    removeContext.NetworkError();
    Log.NetworkError("nf_eventMgr", "sending onNetflixUiHidden.");
    // The null check and reset make repeated hidden events end the Logger session only once.
    if(sessionId != null) {
      Logger.INSTANCE.endSession(sessionId);
      sessionId = null;
    }
    for(NetflixSdkEventHandler listener : handlers) {
      listener.onNetflixUiHidden();
    }
  }

  @Override
  public final void onNetflixUiVisible() {
    removeContext.NetworkError();
    Log.NetworkError("nf_eventMgr", "sending onNetflixUiVisible.");
    // Repeated visible events reuse the open id: visible, visible, hidden gives one startSession
    // and one endSession.
    if(sessionId == null) {
      sessionId = Logger.INSTANCE.startSession(new NavigationLevel(AppView.ngdpUi, null));
    }
    for(NetflixSdkEventHandler listener : handlers) {
      listener.onNetflixUiVisible();
    }
  }


  @Override
  public final void onUserStateChange(@NonNull NetflixSdkState state) {
    removeContext.NetworkError();
    Log.NetworkError("nf_eventMgr", "sending onUserStateChange.");
    ParseError current = session;
    String sessionKey = null;
    if(current != null) {
      // The session key stays null when no session is ready, and the event is still logged.
      sessionKey = current.TimeoutError();
    }
    // Each profile may be null, so each player id falls back to null on its own.
    String currentUserId = state.currentProfile != null ? state.currentProfile.playerId : null;
    String previousUserId = state.previousProfile != null ? state.previousProfile.playerId : null;
    Logger.INSTANCE.logEvent(new PlayerStateEvent(currentUserId, previousUserId, sessionKey));
    for(NetflixSdkEventHandler listener : handlers) {
      listener.onUserStateChange(state);
    }
  }

  private final com.netflix.mediaclient.android.app.NetworkError.NetworkError_2 networkListener
      = new com.netflix.mediaclient.android.app.NetworkError.NetworkError_2() {

    @Override
    public void NetworkError(@NonNull com.netflix.mediaclient.android.app.NetworkError source) {
      // The field is read once into a local so the check and the call use the same object.
      ParseError current = session;
      if (current != null) {
        current.Request$ResourceLocationType();
      }
    }

    @Override
    public void ParseError(@NonNull com.netflix.mediaclient.android.app.NetworkError source) {
      Log.NetworkError("nf_eventMgr", "onBackground:: received");
      ParseError current = session;
      if (current != null) {
        Log.NetworkError("nf_eventMgr", "onBackground:: received and passed to session!");
        // Forwarded only when a session exists; otherwise the missing session is just logged.
        current.ServerError();
      } else {
        Log.JSONException("nf_eventMgr", "onBackground:: received, session missing!");
      }
    }
  };
}
