/*
 * Receives the DRM manager's outcome for createEsn and passes it to the agent: readiness goes to
 * onDrmReady and a failure status goes to handleStatus, while reclamation is only logged.
 */
package com.netflix.mediaclient.service.deviceauth;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.android.app.Status;

class DrmReadyCallback implements com.netflix.mediaclient.service.deviceauth.b.ParseError.JSONException {
    final DeviceAuthAgentImpl agent;
    final long startTimeMs;

    DrmReadyCallback(DeviceAuthAgentImpl agent, long startTimeMs) {
        this.agent = agent;
        this.startTimeMs = startTimeMs;
    }

    @Override
    public void JSONException() {
        // The duration is computed only when this logging check passes.
        if (Log.JSONException()) {
            Log.AuthFailureError("nf_deviceAuthAgent", "DRM manager is ready took=%d", Long.valueOf(System.currentTimeMillis() - this.startTimeMs));
        }
        this.agent.onDrmReady();
    }

    @Override
    public void ParseError() {
        Log.NetworkError("nf_deviceAuthAgent", "::init: drmResourceReclaimed:: NOOP");
    }

    @Override
    public void NetworkError(Status status) {
        if (Log.JSONException()) {
            Log.NoConnectionError("nf_deviceAuthAgent", "::init: Failed to create MSL crypto registry" + status);
        }
        // No exception is available here, so the error event is sent without throwable details.
        this.agent.handleStatus(status, null);
    }
}
