package com.netflix.msl.a;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the key request data the client's service provider hands out. Only the
 * members the code calls.
 */
public interface Request extends ParseError {
}
