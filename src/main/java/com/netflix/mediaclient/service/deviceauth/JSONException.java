package com.netflix.mediaclient.service.deviceauth;

/**
 * When the device-auth agent verifies the device: after its start, once the DRM setup is done.
 */
public enum JSONException {
    DELAYED_VERIFY
}
