package com.netflix.mediaclient.service.deviceauth;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

/**
 * Hands the device id store read to its listener; blobs that hold a device id count.
 */
final class ParseError$5 implements NgpStoreApi.AuthFailureError<NgpStoreApi.NgpDeviceIdStoreBlob> {
    private final ParseError.NetworkError listener;

    ParseError$5(ParseError.NetworkError listener) {
        this.listener = listener;
    }

    @Override
    public boolean isResponseValid(NgpStoreApi.NgpDeviceIdStoreBlob data) {
        return data != null && data.deviceIdToken != null;
    }

    @Override
    public void onNgpStoreReadDone(NgpStoreApi.NgpDeviceIdStoreBlob data) {
        listener.AuthFailureError(data);
    }
}
