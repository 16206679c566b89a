package com.netflix.mediaclient.util;

import com.google.gson.Gson;

/**
 * The device's form factor, and the SDK's one Gson (valueOf()), which the callers reach under
 * this name.
 */
public enum Request$ResourceLocationType {
    PHONE,
    TABLET,
    ANDROID_TV,
    ANDROID_STB,
    CHROME_OS,
    SMART_DISPLAY;

    private static final Gson GSON = new Gson();

    public static Gson valueOf() {
        return GSON;
    }
}
