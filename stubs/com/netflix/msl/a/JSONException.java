package com.netflix.msl.a;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a key exchange factory (key request data of the other message context). Only the
 * members the code calls.
 */
public interface JSONException {
}
