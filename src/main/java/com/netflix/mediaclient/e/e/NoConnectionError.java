package com.netflix.mediaclient.e.e;

/**
 * A Widevine DRM instance and the views it hands out: its events, crypto sessions, key requests
 * and provisioning requests.
 */
public interface NoConnectionError {
    /** Hears the DRM's events. */
    interface ParseError {
        void AuthFailureError(NoConnectionError drm, byte[] sessionId, int event, int extra, byte[] data);
    }

    /** A crypto session: decrypt, encrypt, sign and verify with a key of the session. */
    interface JSONException {
        byte[] AuthFailureError(byte[] keyId, byte[] input, byte[] iv);

        byte[] NoConnectionError(byte[] keyId, byte[] input, byte[] iv);

        byte[] JSONException(byte[] keyId, byte[] message);

        boolean ParseError(byte[] keyId, byte[] message, byte[] signature);
    }

    /** A key request: its data. */
    interface AuthFailureError {
        byte[] NetworkError();
    }

    /** A provisioning request: its URL and data. */
    interface NetworkError {
        String NoConnectionError();

        byte[] NetworkError();
    }
}
