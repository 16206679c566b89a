/*
 * Passes DRM manager callbacks back to the agent. Readiness goes to onDrmReady, and a failed setup
 * goes to onDrmError with no exception. Resource reclamation is only logged. The start time given
 * at construction measures how long the manager took to become ready, and that is logged only when
 * com.netflix.mediaclient.NetworkError.valueOf() returns true.
 */
package com.netflix.mediaclient.service.deviceauth;

import com.netflix.mediaclient.android.app.Status;

class DrmReadyListener implements com.netflix.mediaclient.service.deviceauth.e.DrmManager.AuthFailureError {
    final values agent;
    final long startTimeMs;

    DrmReadyListener(values deviceAuthAgent, long timeStartMs) {
        this.agent = deviceAuthAgent;
        this.startTimeMs = timeStartMs;
    }

    // DRM manager is ready.
    @Override
    public void NetworkError() {
        if (com.netflix.mediaclient.NetworkError.valueOf()) {
            com.netflix.mediaclient.NetworkError.JSONException("nf_deviceAuthAgent", "DRM manager is ready took=%d", Long.valueOf(System.currentTimeMillis() - this.startTimeMs));
        }
        this.agent.onDrmReady();
    }

    // DRM resource reclaimed.
    @Override
    public void values() {
        com.netflix.mediaclient.NetworkError.NetworkError("nf_deviceAuthAgent", "::init: drmResourceReclaimed:: NOOP");
    }

    // DRM setup failed.
    @Override
    public void JSONException(Status error) {
        if (com.netflix.mediaclient.NetworkError.valueOf()) {
            com.netflix.mediaclient.NetworkError.AuthFailureError("nf_deviceAuthAgent", "::init: Failed to create MSL crypto registry" + error);
        }
        // No throwable is available in this callback, so the agent's logStatusError records an
        // empty stack trace for it.
        this.agent.onDrmError(error, null);
    }
}
