package com.netflix.msl.e;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the entity authentication factory the device hands the client. Only the
 * members the code calls.
 */
public interface AuthFailureError {
}
