/*
 * Opens a Widevine MediaDrm and a session on it, and reports the outcome only through the
 * listener. A DRM event listener is set before the session opens. It forwards each
 * session-reclaimed event to the listener. A throwable thrown while the session is being set up is
 * mapped to a status code and passed to the error handler. The listener then gets the Status that
 * the handler makes from the throwable, and the MediaDrm is released. Only a session that opened
 * without a throwable ends in the listener's ready call.
 */
package com.netflix.mediaclient.service.deviceauth.e;

import android.content.Context;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent;
import com.netflix.mediaclient.util.DrmUtils;

/**
 * The DRM manager over a Widevine MediaDrm: the setup opens a DRM session at the device's security
 * level; a failure goes to the error handler and, as its status, to the listener.
 */
final class WidevineDrmManager implements DrmManager {
    private final DrmManager.AuthFailureError listener;
    private final com.netflix.mediaclient.service.deviceauth.e.AuthFailureError errorHandler;
    private MediaDrm mediaDrm;
    private byte[] sessionId;

    WidevineDrmManager(Context context, DeviceAuthAgent agent, DrmManager.AuthFailureError listener, com.netflix.mediaclient.service.deviceauth.e.AuthFailureError errorHandler, com.netflix.mediaclient.android.app.values appState) {
        this.listener = listener;
        this.errorHandler = errorHandler;
    }

    @Override
    public void Request$ResourceLocationType() throws UnsupportedSchemeException {
        // The constructor runs outside the try, so an UnsupportedSchemeException goes to the
        // caller rather than to the error handler, and the listener hears nothing.
        this.mediaDrm = new MediaDrm(DrmUtils.WIDEVINE_UUID);
        try {
            if (DrmUtils.getSecurityLevel() == WidevineSecurityLevel.WIDEVINE_L3) {
                DrmUtils.setSecurityLevelL3(this.mediaDrm::setPropertyString);
            }
            this.mediaDrm.setOnEventListener((drm, session, event, extra, data) -> {
                // Only session-reclaimed events reach the listener; every other DRM event is
                // ignored.
                if (event == MediaDrm.EVENT_SESSION_RECLAIMED) {
                    this.listener.values();
                }
            });
            this.sessionId = this.mediaDrm.openSession();
        } catch (Throwable e) {
            // NotProvisionedException maps to the provisioning code, which the deviceauth.b
            // NetworkError check treats as asking for a device restart. MediaDrmStateException
            // gets its own code, and anything else gets the generic CDM error.
            StatusCode code = e instanceof NotProvisionedException ? StatusCode.DRM_FAILURE_CDM_PROVISIONING
                    : e instanceof MediaDrm.MediaDrmStateException ? StatusCode.DRM_FAILURE_MEDIADRM_STATE_EXCEPTION
                    : StatusCode.DRM_FAILURE_CDM_GENERIC_ERROR;
            this.errorHandler.NetworkError(com.netflix.mediaclient.service.error.c.NetworkError.msl, code, e);
            this.listener.JSONException(this.errorHandler.JSONException(e));
            this.mediaDrm.release();
            // Returning here skips the ready call below, so each setup ends in exactly one of the
            // failure or ready callbacks.
            return;
        }
        this.listener.NetworkError();
    }
}
