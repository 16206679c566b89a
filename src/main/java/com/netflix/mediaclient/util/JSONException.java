package com.netflix.mediaclient.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.netflix.NGP.DustNeon.BuildConfig;
import com.netflix.mediaclient.Log;

/**
 * Device and app helpers under the name their callers use.
 */
public final class JSONException {
    /** Whether this is a debug build (then screens show a status code's name, not its number). */
    public static final boolean AuthFailureError = BuildConfig.DEBUG;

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

    /** Ends the app's process. */
    public static void ParseError(Application application) {
        Log.warn("nf_device", "killing process of " + application.getPackageName());
        Process.killProcess(Process.myPid());
    }

    /** The device's Android API level. */
    public static int NetworkError() {
        return Build.VERSION.SDK_INT;
    }

    /** The device's Android API level as text. */
    public static String ParseError() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** The device's memory level: the most memory, in MB, the app may use. */
    public static String NoConnectionError() {
        return String.valueOf(Runtime.getRuntime().maxMemory() / (1024 * 1024));
    }

    /** The device's model name. */
    public static String JSONException() {
        return Build.MODEL;
    }

    /** Shows the activity full screen, system bars hidden, as the game it covers. */
    public static void NoConnectionError(Activity activity) {
        NoConnectionError.hideSystemBars(activity.getWindow());
    }

    /** Whether the device meets the games' requirements: a 64-bit ABI. */
    public static boolean valueOf() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
}
