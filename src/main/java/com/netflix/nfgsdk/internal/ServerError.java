/*
 * Builds the SDK's entry object from an Android application context and hands out its feature
 * components. The constructor creates one NetflixSdkImpl, and every getter passes that same
 * instance into the component it builds, so all components share it. Each component is created
 * lazily on first request with double-checked locking, so a getter returns the same object for the
 * life of this instance.
 */
package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.netflix.android.api.cloudsave.CloudSave;
import com.netflix.android.api.common.NetflixSdkComponents;
import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.leaderboard.Leaderboards;
import com.netflix.android.api.msg.NetflixMessaging;
import com.netflix.android.api.netflixsdk.NetflixSdk;
import com.netflix.android.api.player.NetflixPlayerIdentity;
import com.netflix.android.api.stats.Stats;
import com.netflix.nfgsdk.internal.stats.e.StatsAnalytics;

public final class ServerError implements NetflixSdkComponents {

    /**
     * Each component field is volatile so that a thread reading it outside the lock in the getters
     * sees a fully constructed object, not just a published reference.
     */
    private volatile Stats stats;
    private volatile Leaderboards leaderboards;
    private volatile CloudSave cloudSave;
    private volatile NetflixPlayerIdentity playerIdentity;
    private volatile NetflixMessaging messaging;
    private final NetflixSdkImpl netflixSdk;

    public ServerError(Context applicationContext) {
        // A null context is rejected at once with an unchecked exception, before any SDK object is
        // built.
        if (applicationContext == null) {
            throw new RuntimeException("applicationContext can't be null");
        }
        GameAppContext platformClientContext =
                new GameAppContext(applicationContext, com.netflix.mediaclient.util.Request$ResourceLocationType.valueOf());
        // Assigned once here and never replaced; every component built below receives this
        // reference.
        netflixSdk = new NetflixSdkImpl(platformClientContext);
    }

    @Override public NetflixSdk getNetflixSdk() {
        return netflixSdk;
    }

    @Override public void registerEventReceiver(NetflixSdkEventHandler eventHandler) {
        // Handler registration is handed entirely to the SDK object; this class keeps no list of
        // its own.
        netflixSdk.values(eventHandler);
    }

    @Override public NetflixMessaging getNetflixMessaging() {
        if (messaging != null) {
            return messaging;
        }
        // The second null check under the lock stops two threads that both saw null on the fast
        // path from each building a PushMessagingHandler; the later one returns the instance the
        // first stored.
        synchronized(this) {
            if (messaging == null) {
                messaging = new com.netflix.nfgsdk.internal.b.PushMessagingHandler(netflixSdk);
            }
        }
        return messaging;
    }

    @Override public CloudSave getCloudSave() {
        if (cloudSave != null) {
            return cloudSave;
        }
        synchronized(this) {
            if (cloudSave == null) {
                cloudSave = new com.netflix.nfgsdk.internal.cloudsave.CloudSaveImpl(com.netflix.nfgsdk.internal.cloudsave.a.values.values_3, netflixSdk);
            }
        }
        return cloudSave;
    }

    @Override public NetflixPlayerIdentity getNetflixPlayerIdentity() {
        if (playerIdentity != null) {
            return playerIdentity;
        }
        synchronized(this) {
            if (playerIdentity == null) {
                playerIdentity = new com.netflix.nfgsdk.internal.playeridentity.PlayerIdentityImpl(netflixSdk);
            }
        }
        return playerIdentity;
    }

    @Override public Stats getStats() {
        if (stats != null) {
            return stats;
        }
        synchronized(this) {
            if (stats == null) {
                stats = new com.netflix.nfgsdk.internal.stats.StatsImpl(StatsAnalytics.AuthFailureError, netflixSdk);
            }
        }
        return stats;
    }

    @Override public Leaderboards getLeaderboards() {
        if (leaderboards != null) {
            return leaderboards;
        }
        synchronized(this) {
            if (leaderboards == null) {
                leaderboards = new com.netflix.nfgsdk.internal.leaderboard.LeaderboardsImpl(com.netflix.nfgsdk.internal.leaderboard.a.LeaderboardAnalytics.values, netflixSdk);
            }
        }
        return leaderboards;
    }
}
