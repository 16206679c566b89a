package com.netflix.msl.b;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a message header handed to the debug context. Only the
 * members the code calls.
 */
public interface eventAdded {
}
