package com.netflix.msl.client.b;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the send settings a message context may carry. Only the
 * members the code calls.
 */
public interface valueOf {
}
