package com.netflix.mediaclient.service.deviceauth.esn;

/**
 * The device's ESN (electronic serial number) that identifies it to the backend.
 */
public interface DeviceEsn {
    /** The ESN. */
    String NoConnectionError();

    /** The ESN saved on the device the last time it changed, or null when none was saved. */
    String ServerError();

    /** The ESN's prefix: its mode, device type and security level, without model or suffix. */
    String Request();

    /** The bytes that identify the device (its DRM unique id, with any extra data). */
    byte[] AuthFailureError();

    /** The ESN's suffix. */
    String Request$ResourceLocationType();
}
