package com.netflix.mediaclient.service.deviceauth;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

/**
 * Reads of the stores the games on the device share: the listeners that get the device id and the
 * SSO token, and the SSO token read.
 */
public final class ParseError {
    private ParseError() {
    }

    /** Gets the newest device id blob, or null. */
    public interface NetworkError {
        void AuthFailureError(NgpStoreApi.NgpDeviceIdStoreBlob blob);
    }

    /** Gets the newest SSO token blob, or null. */
    public interface valueOf {
        void JSONException(NgpStoreApi.NgpSsoStoreBlob blob);
    }

    /** Reads the SSO store; the listener gets the newest blob that holds a token. */
    public static void JSONException(String tag, NgpStoreApi storeApi, final valueOf listener) {
        storeApi.readSsoStore(new NgpStoreApi.AuthFailureError<NgpStoreApi.NgpSsoStoreBlob>() {
            @Override
            public boolean isResponseValid(NgpStoreApi.NgpSsoStoreBlob data) {
                return data != null && data.ssoToken != null;
            }

            @Override
            public void onNgpStoreReadDone(NgpStoreApi.NgpSsoStoreBlob data) {
                listener.JSONException(data);
            }
        });
    }
}
