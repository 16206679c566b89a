package com.netflix.msl.d;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the further entity authentication schemes of the device (named by the constants that
 * hold them). Only the
 * members the code calls.
 */
public final class Request$ResourceLocationType extends values {
    public static final Request$ResourceLocationType values = new Request$ResourceLocationType("values");
    public static final Request$ResourceLocationType JSONException = new Request$ResourceLocationType("JSONException");
    public static final Request$ResourceLocationType valueOf = new Request$ResourceLocationType("valueOf");

    private Request$ResourceLocationType(String name) {
        super(name);
    }
}
