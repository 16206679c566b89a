package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The string checks and the app's preference store under the names the SDK's callers use. The string checks are
 * removeIfExclusiveContext's; the preferences are the app's default shared preferences.
 */
public final class removeExclusiveContext {
    private removeExclusiveContext() {
    }

    /** True for null, empty or blank text. */
    public static boolean valueOf(String text) {
        return removeIfExclusiveContext.AuthFailureError(text);
    }

    /** True for text with something other than blanks. */
    public static boolean NetworkError(String text) {
        return removeIfExclusiveContext.NoConnectionError(text);
    }

    /** The trimmed text with each whitespace character replaced. */
    public static String AuthFailureError(String text, String replacement) {
        return removeIfExclusiveContext.trimAndReplaceWhitespace(text, replacement);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String NetworkError(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static int NetworkError(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static long ParseError(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    /** The boolean stored under key, false when there is none. */
    public static boolean AuthFailureError(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void NetworkError(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void AuthFailureError(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void AuthFailureError(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void AuthFailureError(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void JSONException(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
