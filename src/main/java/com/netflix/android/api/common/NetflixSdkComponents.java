/*
 * Hands the game the parts of the single instance that NetflixSdkProvider builds per process: the
 * core SDK object, the feature components and the registration point for SDK events.
 */
package com.netflix.android.api.common;

import com.netflix.android.api.cloudsave.CloudSave;
import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.leaderboard.Leaderboards;
import com.netflix.android.api.msg.NetflixMessaging;
import com.netflix.android.api.netflixsdk.NetflixSdk;
import com.netflix.android.api.player.NetflixPlayerIdentity;
import com.netflix.android.api.stats.Stats;

/**
 * The SDK object, its event receiver and the feature components.
 */
public interface NetflixSdkComponents {
    NetflixSdk getNetflixSdk();

    /**
     * The handler gets user state changes and the SDK screens showing or hiding.
     */
    void registerEventReceiver(NetflixSdkEventHandler eventHandler);

    NetflixMessaging getNetflixMessaging();

    CloudSave getCloudSave();

    NetflixPlayerIdentity getNetflixPlayerIdentity();

    Stats getStats();

    Leaderboards getLeaderboards();
}
