package com.netflix.msl.client.b;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the URL state
 * of a pending send. Only the members the code calls.
 */
public interface values {
    /** Checks the state before the send goes on. */
    void ParseError();
}
