package com.netflix.msl.d;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the crypto context of an entity authentication scheme. Only the
 * members the code calls.
 */
public interface NoConnectionError {
}
