package com.netflix.msl.a;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): key request data (what a message asks the server for to exchange session keys). Only the
 * members the code calls.
 */
public interface ParseError {
}
