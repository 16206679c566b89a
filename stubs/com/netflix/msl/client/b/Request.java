package com.netflix.msl.client.b;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the user state the client keeps across a re-initialisation. Only the
 * members the code calls.
 */
public interface Request {
}
