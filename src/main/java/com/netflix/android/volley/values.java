package com.netflix.android.volley;

import android.os.Handler;

/** Delivers responses and errors on the thread of the given handler. */
public class values extends com.android.volley.ExecutorDelivery {
    public values(Handler handler) {
        super(handler);
    }
}
