/*
 * Entry point of a hidden lookup: callers resolve classes and strings through it from three numbers.
 * The table it reads is not part of this program, so nothing is decoded here: every call throws.
 */
package com.netflix.mediaclient.a;

public final class ServerError {
    private ServerError() {
    }

    public static Object AuthFailureError(int first, char second, int third) {
        throw new IllegalStateException("hidden lookup (a.ServerError): its table is not part of this program");
    }
}
