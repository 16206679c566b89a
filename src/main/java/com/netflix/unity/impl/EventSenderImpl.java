/*
 * Forwards each of the SDK's three events to the game's receiver. Every handler fetches
 * NfUnitySdkInternal.gGlobalCallback through one helper that logs the event, then calls the
 * matching receiver method only if a receiver was found. For a user state change, the state is
 * first turned into JSON with the SdkContext's Gson.
 */
package com.netflix.unity.impl;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.unity.api.NetflixPluginCallback;

/**
 * Hands the SDK's events to the game's callback, the one last registered with
 * registerNetflixCallback; the user state goes as JSON. Events before any registration are dropped.
 */
public class EventSenderImpl implements NetflixSdkEventHandler {
    private static final String TAG = "nf_unityEventSender";

    private final SdkContext sdkContext;

    public EventSenderImpl(SdkContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    @Override
    public void onUserStateChange(NetflixSdkState state) {
        NetflixPluginCallback callback = callback("onUserStateChange");
        if (callback != null) {
            callback.onUserStateChange(sdkContext.getGson().toJson(state));
        }
    }

    @Override
    public void onNetflixUiVisible() {
        NetflixPluginCallback callback = callback("onNetflixUiVisible");
        if (callback != null) {
            callback.onNetflixUiVisible();
        }
    }

    @Override
    public void onNetflixUiHidden() {
        NetflixPluginCallback callback = callback("onNetflixUiHidden");
        if (callback != null) {
            callback.onNetflixUiHidden();
        }
    }

    /**
     * Reads the static field once and returns that reference, so each handler checks and calls the
     * same receiver even if the field changes in between. A missing receiver is logged as an
     * error, and a delivered event at info level.
     */
    private static NetflixPluginCallback callback(String event) {
        NetflixPluginCallback callback = NfUnitySdkInternal.gGlobalCallback;
        if (callback == null) {
            Log.e(TAG, event + ": no callback registered, event dropped");
        } else {
            Log.i(TAG, event);
        }
        return callback;
    }
}
