package com.netflix.mediaclient.net;

import com.netflix.android.volley.VolleyError;

import java.io.IOException;

/** A Volley failure (such as a server error) carried through an I/O stream as its cause. */
public final class WrappedVolleyIOException extends IOException {
    public WrappedVolleyIOException(VolleyError cause) {
        super(cause);
    }
}
