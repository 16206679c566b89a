package com.netflix.msl.client.d;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): a server key set. Only the
 * members the code calls.
 */
public interface NetworkError {
}
