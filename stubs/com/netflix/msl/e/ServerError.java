package com.netflix.msl.e;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a crypto context (of a master token or a service token). Only the
 * members the code calls.
 */
public interface ServerError {
}
