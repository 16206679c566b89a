package com.netflix.mediaclient.service.deviceauth;

import com.netflix.mediaclient.service.Agent;
import com.netflix.nfgsdk.internal.PlatformClientContext;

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

    /** The device's ESN, or null before it is built. */
    com.netflix.mediaclient.service.deviceauth.esn.DeviceEsn ParseError();

    /** The kind of device. */
    com.netflix.mediaclient.util.ParseError Request();

    /** When the agent verifies the device. */
    JSONException send();

    /** The client context the agent runs in. */
    PlatformClientContext valueOf();
}
