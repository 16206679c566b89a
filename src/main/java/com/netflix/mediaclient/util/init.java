package com.netflix.mediaclient.util;

import android.os.Looper;

import com.netflix.mediaclient.Log;

/**
 * Main-thread helpers under the names the callers use: AuthFailureError() checks that the caller
 * runs on the main thread (and logs it when not), NetworkError() tells whether it does.
 */
public final class init {
    private init() {
    }

    public static void AuthFailureError() {
        if (!NetworkError()) {
            Log.error("nf_thread", "expected the main thread, running on " + Thread.currentThread().getName());
        }
    }

    public static boolean NetworkError() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
