/*
 * Entry point of a hidden lookup: callers resolve classes and strings through it from three numbers.
 * The table it reads is not part of this program, so nothing is decoded here: every call throws.
 */
package com.netflix.mediaclient.e;

public final class Request {
    private Request() {
    }

    public static Object values(int first, int second, char third) {
        throw new IllegalStateException("hidden lookup (e.Request): its table is not part of this program");
    }
}
