package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The kinds of device the SDK tells apart (the ESN's device-type letter), and the store page of
 * an app.
 */
public enum ParseError {
    PHONE,
    TABLET,
    CHROME_OS,
    ANDROID_STB,
    ANDROID_TV,
    SMART_DISPLAY;

    /** The intent that opens the store page of the package, or null when no app can show it. */
    public static Intent NoConnectionError(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}
