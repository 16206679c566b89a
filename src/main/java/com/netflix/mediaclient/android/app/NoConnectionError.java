package com.netflix.mediaclient.android.app;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class NoConnectionError {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Posts the work to the main thread's queue. */
    public void AuthFailureError(Runnable work) {
        handler.post(work);
    }
}
