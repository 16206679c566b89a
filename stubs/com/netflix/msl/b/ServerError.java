package com.netflix.msl.b;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the stream factory of the message control. Only the
 * members the code calls.
 */
public class ServerError {
}
