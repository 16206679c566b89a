package com.netflix.mediaclient.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, under the name its callers use.
 */
public final class removeContext {
    public static final Handler NetworkError = new Handler(Looper.getMainLooper());
    public static final Handler mainHandler = NetworkError;

    private removeContext() {
    }
}
