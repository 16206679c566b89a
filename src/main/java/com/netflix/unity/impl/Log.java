package com.netflix.unity.impl;

/**
 * The bridge's log: android.util.Log, with a format and its arguments for debug lines.
 */
final class Log {
    private Log() {
    }

    static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    static void v(String tag, String message) {
        android.util.Log.v(tag, message);
    }

    static void d(String tag, String format, Object... args) {
        android.util.Log.d(tag, String.format(format, args));
    }
}
