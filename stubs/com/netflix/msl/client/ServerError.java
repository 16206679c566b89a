package com.netflix.msl.client;

import com.netflix.msl.MslKeyExchangeException;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the provider of the key request data a message context sends. Only the
 * members the code calls.
 */
public interface ServerError {
    com.netflix.msl.a.ParseError start() throws MslKeyExchangeException;
}
