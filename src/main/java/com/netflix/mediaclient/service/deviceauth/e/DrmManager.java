package com.netflix.mediaclient.service.deviceauth.e;

import android.media.UnsupportedSchemeException;

import com.netflix.mediaclient.android.app.Status;

/**
 * The DRM manager: sets up the device's Widevine DRM and tells its listener the outcome.
 */
public interface DrmManager {
    /** Starts the DRM setup; the outcome goes to the listener. */
    void Request$ResourceLocationType() throws UnsupportedSchemeException;

    /** Hears the outcome of the DRM setup. */
    interface AuthFailureError {
        /** The DRM is ready. */
        void NetworkError();

        /** The DRM reclaimed the manager's session. */
        void values();

        /** The DRM setup failed with the status. */
        void JSONException(Status error);
    }
}
