package com.netflix.msl.client.d;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the server key sets the device offers the client: the primary one and a fallback. Only the
 * members the code calls.
 */
public final class valueOf {
    private final NetworkError primary;
    private final NetworkError fallback;

    public valueOf(NetworkError primary, NetworkError fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }
}
