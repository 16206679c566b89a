package com.netflix.android.volley.e;

/** The network that performs each request through an HTTP stack. */
public class NoConnectionError extends com.android.volley.toolbox.BasicNetwork implements com.netflix.android.volley.send {
    public NoConnectionError(AuthFailureError stack) {
        super(stack);
    }
}
