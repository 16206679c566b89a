/*
 * Receives the device id blob read from the shared NGP store during startup. When the blob carries
 * a token, the token is copied into the agent's deviceId. Startup then continues with
 * createEsnAndReport.
 */
package com.netflix.mediaclient.service.deviceauth;

import com.netflix.mediaclient.Log;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

class DeviceIdReadCallback implements values.NetworkError {
    final DeviceAuthAgentImpl agent;
    final long startTimeMs;

    DeviceIdReadCallback(DeviceAuthAgentImpl agent, long startTimeMs) {
        this.agent = agent;
        this.startTimeMs = startTimeMs;
    }

    @Override
    public void JSONException(final NgpStoreApi.NgpDeviceIdStoreBlob ngpDeviceIdStoreBlob) {
        // Time since the read started, used only in the log line.
        long currentTimeMillis = System.currentTimeMillis() - this.startTimeMs;
        Log.AuthFailureError("nf_deviceAuthAgent", "%s ngp_store read done. Took: %d, data: %s", this.agent.packageName, Long.valueOf(currentTimeMillis), ngpDeviceIdStoreBlob);
        com.netflix.mediaclient.service.ServerError nfLoggerErrorData = com.netflix.mediaclient.service.ServerError.JSONException;
        com.netflix.mediaclient.service.ServerError.NetworkError(ngpDeviceIdStoreBlob);
        // A null blob and a null token both leave deviceId untouched, and ESN creation goes ahead
        // with whatever deviceId already holds.
        if (ngpDeviceIdStoreBlob == null || ngpDeviceIdStoreBlob.deviceIdToken == null) {
            Log.ParseError("nf_deviceAuthAgent", "%s onDeviceIdFromSharedStorage:: deviceIdToken is NOT found.", this.agent.packageName);
        } else {
            Log.AuthFailureError("nf_deviceAuthAgent", "%s onDeviceIdFromSharedStorage:: deviceIdToken found: %s", this.agent.packageName, ngpDeviceIdStoreBlob.deviceIdToken);
            this.agent.deviceId = ngpDeviceIdStoreBlob.deviceIdToken;
        }
        // Runs on both branches, so startup continues whether or not an id was found.
        this.agent.createEsnAndReport();
    }
}
