package com.netflix.msl.client.c;

import java.io.InputStream;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): a listener of the responses of a URL. Only the
 * members the code calls.
 */
public interface Request {
    void valueOf(com.netflix.msl.io.removeExclusiveContext url, InputStream response);
}
