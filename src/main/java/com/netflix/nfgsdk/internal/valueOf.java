/*
 * Fans out SDK user-state and UI-visibility events to registered handlers while logging matching
 * analytics. The constructor waits for a platform agent of the f.AuthFailureError type. Once it is
 * ready, the agent is stored as the session and added as a handler, and app background changes and
 * UI visibility changes are wired to this object. Visibility changes end up in onNetflixUiVisible
 * or onNetflixUiHidden, which open or close a logging session and then notify every handler.
 */
package com.netflix.nfgsdk.internal;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.cl.Logger;
import com.netflix.cl.model.AppView;
import com.netflix.cl.model.event.discrete.game.PlayerStateEvent;
import com.netflix.cl.model.event.session.NavigationLevel;
import com.netflix.mediaclient.NetworkError;
import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.ui.UiVisibilityManager;
import com.netflix.mediaclient.util.init;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class valueOf implements NetflixSdkEventHandler {

    /**
     * A concurrent key set ignores duplicate registrations and lets the dispatch loops iterate
     * while another thread adds a handler, without a ConcurrentModificationException.
     */
    private final Set<NetflixSdkEventHandler> handlers = ConcurrentHashMap.newKeySet();
    /**
     * Holds the id of the logging session opened when the UI is shown; null means no session is
     * open.
     */
    private Long sessionId = null;
    private com.netflix.nfgsdk.internal.f.AuthFailureError session;

    public valueOf(NetflixPlatform platform) {
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(
                com.netflix.nfgsdk.internal.f.AuthFailureError.class, new AgentReadyListener<com.netflix.nfgsdk.internal.f.AuthFailureError>() {
                    @Override public void onReady(com.netflix.nfgsdk.internal.f.AuthFailureError agent) {
                        session = agent;
                        // The agent must be a NetflixSdkEventHandler to be registered here through
                        // the same method as outside handlers, so it receives every event this
                        // class dispatches.
                        JSONException(session);
                        platform.AuthFailureError().AuthFailureError().AuthFailureError(backgroundListener);
                        UiVisibilityManager.INSTANCE.registerUiVisibilityChangeListener(uiVisibilityListener);
                    }
                    @Override public void onFailed() {
                        // Clearing the session makes the background callbacks skip their session
                        // calls and makes user-state events log a null gamer session id.
                        session = null;
                    }
                });
    }

    /**
     * Both listener fields have initializers, which run before the constructor body, so they are
     * non-null by the time onReady can pass them on.
     */
    private final UiVisibilityManager.UiVisibilityListener uiVisibilityListener = this::onUiVisibilityChanged;

    private final com.netflix.mediaclient.android.app.values.JSONException backgroundListener = new com.netflix.mediaclient.android.app.values.JSONException() {
        @Override public void NetworkError(com.netflix.mediaclient.android.app.values state) {
            // Reading the field once into a local keeps the null check and the call on the same
            // reference if onFailed clears it in between.
            com.netflix.nfgsdk.internal.f.AuthFailureError localSession = session;
            if (localSession != null) {
                localSession.NoConnectionError();
            }
        }
        @Override public void values(com.netflix.mediaclient.android.app.values state) {
            NetworkError.NetworkError("nf_eventMgr", "onBackground:: received");
            com.netflix.nfgsdk.internal.f.AuthFailureError localSession = session;
            if (localSession != null) {
                NetworkError.NetworkError("nf_eventMgr", "onBackground:: received and passed to session!");
                localSession.ParseError();
            } else {
                NetworkError.JSONException("nf_eventMgr", "onBackground:: received, session missing!");
            }
        }
    };

    private void onUiVisibilityChanged(boolean visible) {
        Boolean.valueOf(visible);
        if (visible) {
            onNetflixUiVisible();
        } else {
            onNetflixUiHidden();
        }
    }

    @Override public final void onUserStateChange(NetflixSdkState state) {
        init.AuthFailureError();
        com.netflix.nfgsdk.internal.f.AuthFailureError localSession = session;
        // Each id falls back to null when its source is absent, so the event is still logged with
        // no session or no profile.
        String gamerSessionId = localSession != null ? localSession.eventAdded() : null;
        String currentProfileId = state.currentProfile != null ? state.currentProfile.gamerProfileId : null;
        String previousProfileId = state.previousProfile != null ? state.previousProfile.gamerProfileId : null;
        Logger.INSTANCE.logEvent(new PlayerStateEvent(currentProfileId, previousProfileId, gamerSessionId));
        for (NetflixSdkEventHandler handler : handlers) {
            handler.onUserStateChange(state);
        }
    }

    @Override public final void onNetflixUiVisible() {
        init.AuthFailureError();
        sessionId = Logger.INSTANCE.startSession(new NavigationLevel(AppView.ngdpUi, null));
        for (NetflixSdkEventHandler handler : handlers) {
            handler.onNetflixUiVisible();
        }
    }

    @Override public final void onNetflixUiHidden() {
        init.AuthFailureError();
        // A logging session is ended only if one was started; a hide with no prior show just
        // notifies handlers.
        if (sessionId != null) {
            Logger.INSTANCE.endSession(sessionId);
            sessionId = null;
        }
        for (NetflixSdkEventHandler handler : handlers) {
            handler.onNetflixUiHidden();
        }
    }

    public final void JSONException(NetflixSdkEventHandler handler) { handlers.add(handler); }
}
