package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

/**
 * App facts from the package manager, and Base64 for the SDK's stored names and values.
 */
public final class AuthFailureError {
    private AuthFailureError() {
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's version name, "" when the package manager has none. */
    public static String AuthFailureError(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** When the app was first installed (ms since the epoch), 0 when unknown. */
    public static long JSONException(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0L : info.firstInstallTime;
    }

    /** When the app was last updated (ms since the epoch), 0 when unknown. */
    public static long NetworkError(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0L : info.lastUpdateTime;
    }

    /** The intent that starts the hosting app's launcher activity, or null. */
    public static Intent ParseError(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static String JSONException(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] NetworkError(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
