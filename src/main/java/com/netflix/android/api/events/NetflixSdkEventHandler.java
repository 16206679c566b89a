package com.netflix.android.api.events;

import com.netflix.android.api.netflixsdk.NetflixSdkState;

/**
 * Receives the SDK's events: user state changes and the SDK's screens showing or hiding.
 */
public interface NetflixSdkEventHandler {
    void onUserStateChange(NetflixSdkState state);

    void onNetflixUiVisible();

    void onNetflixUiHidden();
}
