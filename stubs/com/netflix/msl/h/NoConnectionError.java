package com.netflix.msl.h;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the user
 * authentication data a request may carry. This program sends requests without message
 * protection, so it holds nothing; the code only passes it on and names its class.
 */
public abstract class NoConnectionError {
}
