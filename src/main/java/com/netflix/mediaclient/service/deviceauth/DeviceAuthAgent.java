package com.netflix.mediaclient.service.deviceauth;

import com.netflix.mediaclient.service.Agent;

/**
 * The agent of the device's identity: its ESN, DRM and the device id shared between apps.
 */
public interface DeviceAuthAgent extends Agent {
    /** True when the ESN has to be migrated. */
    boolean NoConnectionError();

    /** Sets the device id and stores it for the other apps of the account. */
    void values(String deviceId);

    /** Stores the SSO token for the other apps of the account. */
    void valueOf(String ssoToken);

    /** The device id, or null. */
    String eventAdded();
}
