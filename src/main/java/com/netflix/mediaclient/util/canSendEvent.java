package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences, in the same store removeExclusiveContext reads and writes.
 */
public final class canSendEvent {
    private canSendEvent() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Stores the string; null removes the key. */
    public static void values(Context context, String key, String value) {
        if (value == null) {
            prefs(context).edit().remove(key).apply();
        } else {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static String JSONException(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void valueOf(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long values(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void AuthFailureError(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** The boolean stored under key, false when there is none. */
    public static boolean JSONException(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void valueOf(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** Forgets the profile PIN cache that the account signed in before left. */
    public static void JSONException(Context context) {
        valueOf(context, "pin_cache");
    }
}
