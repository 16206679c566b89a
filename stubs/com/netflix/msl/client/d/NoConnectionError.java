package com.netflix.msl.client.d;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the service provider of the client (the twin of {@link com.netflix.msl.client.e.values}). Only the
 * members the code calls.
 */
public interface NoConnectionError {
    /** The request configuration. */
    Request$ResourceLocationType Request();
}
