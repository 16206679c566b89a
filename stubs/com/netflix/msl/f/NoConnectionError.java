package com.netflix.msl.f;

import java.util.Base64;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the Base64 coder the library is set up with (java.util's). Only the
 * members the code calls.
 */
public class NoConnectionError {
    String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
