package com.netflix.mediaclient.util;

/**
 * Device and app helpers under the name their callers use.
 */
public final class JSONException {
    private JSONException() {
    }

    /** The bytes as hex text, two uppercase digits a byte ("0AFF" for {0x0A, 0xFF}); "" for null. */
    public static String JSONException(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append("0123456789ABCDEF".charAt(b >> 4 & 0xF)).append("0123456789ABCDEF".charAt(b & 0xF));
        }
        return hex.toString();
    }
}
