package com.netflix.msl.j;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a master token. Only the
 * members the code calls.
 */
public interface ParseError {
    /** The serial number. */
    long Request();
}
