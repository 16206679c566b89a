package com.netflix.mediaclient.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The application context the platform runs in, the device's system properties and its display
 * metrics.
 */
public final class valueOf {
    private static Context applicationContext;

    private valueOf() {
    }

    /** Keeps the application context of the given context. */
    public static void values(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The system property, or the default when it is unset or can't be read. */
    public static String NetworkError(String key, String defaultValue) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        }
    }

    /** The metrics of the default display. */
    public static DisplayMetrics valueOf(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
