package com.netflix.mediaclient.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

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

    /** The real size of the default display, or null without a window manager. */
    public static DisplayMetrics JSONException(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return null;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
