package com.netflix.msl;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the appboot errors.
 * Only the members the code calls.
 */
public final class values {
    public static final ParseError JSONException_3 = new ParseError(3001, "Invalid appboot response.");

    private values() {
    }
}
