/*
 * Decides, from app foreground state and profile activation, when the session on eventAdded is
 * started and stopped, and logs app-state and heartbeat events to the Logger. activeSent records
 * whether a start is in effect without a matching stop, and every path checks it before calling
 * start or stop. pendingActive and pendingState, updated by the registry listener, gate whether
 * onForeground or the listener may start the session. Heartbeats run on the services' looper every
 * 60 seconds while appState.NetworkError() reports true, the same check the constructor uses for
 * foreground.
 */
package com.netflix.nfgsdk.internal.f;

import android.os.Handler;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.game.EngagementState;
import com.netflix.cl.model.event.discrete.AppHeartbeat;
import com.netflix.cl.model.event.discrete.game.AppStateChanged;
import com.netflix.cl.model.game.AppStateType;
import com.netflix.cl.model.game.EngagementType;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.nfgsdk.a.valueOf;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Request {
    private static long heartbeatIntervalMs = TimeUnit.SECONDS.toMillis(60L);
    /**
     * True between a start and its matching stop on eventAdded. Each path that calls start or stop
     * checks and updates it, so neither call is issued twice in a row.
     */
    private AtomicBoolean activeSent = new AtomicBoolean(false);
    private final com.netflix.msl.client.error.NoConnectionError eventAdded;
    private final Handler handler;
    private final Runnable heartbeatRunnable = new Runnable() {
        @Override
        public final void run() {
            Request.this.heartbeat();
        }
    };
    private boolean foreground;
    private com.netflix.mediaclient.android.app.values appState;
    private boolean profileActivated;
    private AtomicBoolean pendingActive = new AtomicBoolean(false);
    private boolean pendingState;
    private valueOf registry;
    private UserAgent userAgent;

    public Request(com.netflix.mediaclient.service.valueOf services, com.netflix.msl.client.error.NoConnectionError eventAdded) {
        this.eventAdded = eventAdded;
        this.handler = new Handler(services.JSONException().getLooper());
        this.appState = services.AuthFailureError();
        this.registry = services.valueOf();
        this.registry.JSONException(this.profileListener);
        this.userAgent = services.values(UserAgent.class);
        this.profileActivated = this.userAgent.isCurrentProfileActivated();
        this.foreground = this.appState.NetworkError();
        boolean z = this.appState.JSONException() > 0;
        Boolean.valueOf(this.profileActivated);
        Boolean.valueOf(this.foreground);
        Boolean.valueOf(z);
        // The session starts at once only when all three conditions hold: the profile is active,
        // the app is in the foreground, and appState.JSONException() is above zero. Otherwise a
        // later onForeground, onProfileChanged or listener call may start it.
        if (this.profileActivated && this.foreground && z) {
            this.pendingActive.set(true);
            this.eventAdded.start();
            this.activeSent.set(true);
        }
        // The first heartbeat runs as soon as the looper handles it, not after a full interval.
        this.handler.post(this.heartbeatRunnable);
        Logger.INSTANCE.logEvent(new AppStateChanged(this.eventAdded.currentSessionId(), this.appState.NetworkError() ? AppStateType.foregrounded : AppStateType.backgrounded, AppStateType.none));
    }

    public final void onForeground() {
        this.profileActivated = this.userAgent.isCurrentProfileActivated();
        this.foreground = true;
        Logger.INSTANCE.addContext(new EngagementState(EngagementType.active));
        Logger.INSTANCE.logEvent(new AppStateChanged(this.eventAdded.currentSessionId(), AppStateType.foregrounded, AppStateType.backgrounded));
        this.handler.postDelayed(this.heartbeatRunnable, heartbeatIntervalMs);
        // Starts only when the constructor or the profile listener has set pendingActive, so
        // foregrounding alone does not begin a session.
        if (this.pendingActive.get() && this.profileActivated && !this.activeSent.get()) {
            this.eventAdded.start();
            this.activeSent.set(true);
        }
    }

    public final void onBackground() {
        this.profileActivated = this.userAgent.isCurrentProfileActivated();
        this.foreground = false;
        // Stops only a session that was started, and only while the profile is active. With an
        // inactive profile, activeSent keeps its value.
        if (this.profileActivated && this.activeSent.get()) {
            this.eventAdded.stop();
            this.activeSent.set(false);
        }
        Logger.INSTANCE.addContext(new EngagementState(EngagementType.inactive));
        Logger.INSTANCE.logEvent(new AppStateChanged(this.eventAdded.currentSessionId(), AppStateType.backgrounded, AppStateType.foregrounded));
    }

    public final void onProfileChanged() {
        boolean z = this.profileActivated;
        this.profileActivated = this.userAgent.isCurrentProfileActivated();
        Boolean.valueOf(z);
        Boolean.valueOf(this.profileActivated);
        // The previous activation is compared with the new one. Active to inactive stops a running
        // session, and inactive to active starts one if none is running. An unchanged state does
        // nothing.
        if (z && !this.profileActivated) {
            if (this.activeSent.get()) {
                this.eventAdded.stop();
                this.activeSent.set(false);
                return;
            }
            return;
        }
        if (z || !this.profileActivated || this.activeSent.get()) {
            return;
        }
        this.eventAdded.start();
        this.activeSent.set(true);
    }

    private void heartbeat() {
        // Removing every queued copy first leaves exactly one pending heartbeat after this run,
        // even if onForeground posted another.
        this.handler.removeCallbacks(this.heartbeatRunnable);
        // When this check fails nothing is reposted, and the cycle waits until onForeground posts
        // the runnable again.
        if (this.appState.NetworkError()) {
            Logger.INSTANCE.logEvent(new AppHeartbeat());
            this.eventAdded.heartbeat();
            this.handler.postDelayed(this.heartbeatRunnable, heartbeatIntervalMs);
        }
    }

    public final String getSessionId() {
        return this.eventAdded.currentSessionId();
    }

    /**
     * Registered with the registry in the constructor. NetworkError stops a running session and
     * sets pendingState. values then uses that mark to start the session once, if pendingActive
     * was clear and nothing is running.
     */
    private valueOf.values profileListener = new valueOf.values() {
        @Override
        public void values() {
            profileActivated = userAgent.isCurrentProfileActivated();
            Boolean.valueOf(pendingState);
            Boolean.valueOf(pendingActive.get());
            Boolean.valueOf(profileActivated);
            Boolean.valueOf(activeSent.get());
            if (pendingState) {
                // getAndSet lets only the first call after pendingActive was cleared start the
                // session. A later call finds pendingActive already true and takes the else
                // branch.
                if (!pendingActive.getAndSet(true) && profileActivated && !activeSent.get()) {
                    eventAdded.start();
                    activeSent.set(true);
                } else {
                    Boolean.valueOf(userAgent.isUserLoggedIn());
                    Boolean.valueOf(userAgent.isCurrentProfileActivated());
                }
            }
            pendingState = false;
        }

        @Override
        public void NetworkError() {
            profileActivated = userAgent.isCurrentProfileActivated();
            if (activeSent.get() && profileActivated) {
                // Clearing pendingActive lets the next values call start the session again.
                pendingActive.set(false);
                eventAdded.stop();
                activeSent.set(false);
            } else {
                Boolean.valueOf(pendingState);
            }
            // Set whether or not a stop happened, so the next values call always checks whether to
            // start.
            pendingState = true;
        }
    };
}
