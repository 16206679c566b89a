package com.netflix.mediaclient.service.deviceauth;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

/**
 * The backend stacks the SDK can talk to (the int that the "api_stack_preference" setting holds is
 * a stack's ordinal), and the reads of the stores the games on the device share: the listeners
 * that get the device id and the SSO token, and the SSO token read.
 */
public enum ParseError {
    PROD, TEST, STAGING, INT;

    /** The stack's int for its name, or -1 for no stack of that name. */
    public static int NoConnectionError(String name) {
        for (ParseError stack : values()) {
            if (stack.name().equals(name)) {
                return stack.ordinal();
            }
        }
        return -1;
    }

    /** Whether the int names a stack. */
    public static boolean JSONException(int stack) {
        return stack >= 0 && stack < values().length;
    }

    /** The stack of an int that names one. */
    public static ParseError ParseError(int stack) {
        return values()[stack];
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
