/*
 * Base class for status objects that answer every query by delegating to a protected StatusCode;
 * subclasses must assign statusCode before use, since each method dereferences it.
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

public abstract class JSONException implements Status {
    protected StatusCode statusCode;

    public final boolean NetworkError() {
        return StatusCode.NetworkError(this.statusCode.AuthFailureError());
    }

    public final boolean ParseError() {
        return this.statusCode.isError();
    }

    public final StatusCode NoConnectionError() {
        return this.statusCode;
    }

    public final boolean AuthFailureError() {
        return this.statusCode.NoConnectionError();
    }
}
