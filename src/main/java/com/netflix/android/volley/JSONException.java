package com.netflix.android.volley;

import android.os.Handler;

/** Delivers responses and errors on the thread of the given handler. */
public class JSONException extends com.android.volley.ExecutorDelivery {
    public JSONException(Handler handler) {
        super(handler);
    }
}
