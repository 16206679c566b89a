package com.netflix.msl.d;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a crypto context. Only the
 * members the code calls.
 */
public interface ParseError {
}
