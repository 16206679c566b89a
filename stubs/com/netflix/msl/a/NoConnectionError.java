package com.netflix.msl.a;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a key exchange scheme (the keys of the client's token crypto contexts). Only the
 * members the code calls.
 */
public interface NoConnectionError {
}
