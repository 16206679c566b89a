package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

/**
 * The result of an operation: its code, whether it succeeded, and a message that may be shown.
 * The defaults give the same answers under the other names that callers use.
 */
public interface Status {

    StatusCode NoConnectionError();

    /** Succeeded. */
    boolean AuthFailureError();

    /** Failed. */
    boolean ParseError();

    /** Failed for a network reason. */
    boolean NetworkError();

    /** The message, or null. */
    String JSONException();

    /** Whether the message is to be shown. */
    boolean Request();

    default StatusCode valueOf() {
        return NoConnectionError();
    }

    default StatusCode getStatusCode() {
        return NoConnectionError();
    }

    default boolean isSuccess() {
        return AuthFailureError();
    }

    default boolean isError() {
        return ParseError();
    }

    default String values() {
        return JSONException();
    }
}
