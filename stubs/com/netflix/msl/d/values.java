package com.netflix.msl.d;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): an entity authentication scheme (named by the constant that holds it). Only the
 * members the code calls.
 */
public class values {
    public static final values NoConnectionError = new values("NoConnectionError");

    private final String name;

    protected values(String name) {
        this.name = name;
    }

    /** The scheme's name. */
    public String AuthFailureError() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
