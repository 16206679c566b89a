package com.netflix.mediaclient.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network connection.
 */
public final class values {
    /** The kinds of connection the logs tell apart. */
    public enum valueOf {
        wifi,
        wired,
        mobile
    }

    private values() {
    }

    /** The active network, or null when there is none. */
    public static NetworkInfo NetworkError(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** Whether the device has a connected network. */
    public static boolean values(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    /** The device clock: milliseconds since the epoch. */
    public static long JSONException() {
        return System.currentTimeMillis();
    }
}
