package com.netflix.unity.api;

/**
 * The game's receiver of the SDK's events (the scripts implement it through Unity's Java bridge).
 * The user state comes as JSON.
 */
public interface NetflixPluginCallback {
    void onUserStateChange(String stateJson);

    void onNetflixUiVisible();

    void onNetflixUiHidden();
}
