package com.netflix.mediaclient.service.deviceauth.c;

import android.os.Build;

/**
 * Device facts under the name their callers use.
 */
public final class ParseError {
    private ParseError() {
    }

    /** The device's model, as the client-logging Device context names it. */
    public static String NoConnectionError() {
        return Build.MODEL;
    }
}
