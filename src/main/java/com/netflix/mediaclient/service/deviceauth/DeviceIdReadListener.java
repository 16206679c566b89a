/*
 * Handles the result of reading the shared device id store and then resumes the agent's start-up.
 * It passes the blob to ServerError.setDeviceIdStore and copies its deviceIdToken into the agent
 * when one is present. It always calls onDeviceIdLoaded afterwards, whether or not a token was
 * found. The start time given at construction only feeds the logged read duration.
 */
package com.netflix.mediaclient.service.deviceauth;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

class DeviceIdReadListener implements ParseError.NetworkError {
    final values agent;
    final long startTimeMs;

    DeviceIdReadListener(values deviceAuthAgent, long timeStartMs) {
        this.agent = deviceAuthAgent;
        this.startTimeMs = timeStartMs;
    }

    // Called with the content of the shared device id store.
    @Override
    public void AuthFailureError(NgpStoreApi.NgpDeviceIdStoreBlob ngpDeviceIdStoreBlob) {
        long timeSpent = System.currentTimeMillis() - this.startTimeMs;
        com.netflix.mediaclient.NetworkError.JSONException("nf_deviceAuthAgent", "%s ngp_store read done. Took: %d", this.agent.packageName, Long.valueOf(timeSpent));
        com.netflix.mediaclient.service.ServerError serverError = com.netflix.mediaclient.service.ServerError.INSTANCE;
        com.netflix.mediaclient.service.ServerError.setDeviceIdStore(ngpDeviceIdStoreBlob);
        // A null blob and a blob without a token are handled the same way: agent.deviceId is left
        // as it was, which is null on the start-up path that creates this listener.
        if (ngpDeviceIdStoreBlob != null && ngpDeviceIdStoreBlob.deviceIdToken != null) {
            com.netflix.mediaclient.NetworkError.JSONException("nf_deviceAuthAgent", "%s onDeviceIdFromSharedStorage:: deviceIdToken found", this.agent.packageName);
            this.agent.deviceId = ngpDeviceIdStoreBlob.deviceIdToken;
        } else {
            com.netflix.mediaclient.NetworkError.valueOf("nf_deviceAuthAgent", "%s onDeviceIdFromSharedStorage:: deviceIdToken is NOT found.", this.agent.packageName);
        }
        this.agent.onDeviceIdLoaded();
    }
}
