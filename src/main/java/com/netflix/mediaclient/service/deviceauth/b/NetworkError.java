package com.netflix.mediaclient.service.deviceauth.b;

import android.content.Context;

import com.netflix.mediaclient.StatusCode;

/**
 * What a DRM failure asks of the player.
 */
public final class NetworkError {
    private NetworkError() {
    }

    /**
     * Whether the device is to be restarted: the DRM provisioning of the device failed. Other DRM
     * failures ask for the game to be restarted.
     */
    public static boolean NoConnectionError(Context context, StatusCode code) {
        return code == StatusCode.DRM_FAILURE_CDM_PROVISIONING || code == StatusCode.DRM_FAILURE_GOOGLE_DECLINED_PROVISIONING;
    }
}
