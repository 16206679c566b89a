package com.netflix.msl.client.error;

import com.netflix.msl.MslKeyExchangeException;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): a failure of
 * the device's DRM key exchange. Only the members the code calls.
 */
public class KeyRequestFailedException extends MslKeyExchangeException {
    public KeyRequestFailedException(String message, Throwable cause) {
        super(null, message, cause);
    }
}
