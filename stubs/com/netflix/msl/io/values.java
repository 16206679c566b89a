package com.netflix.msl.io;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): an object that encodes itself as a message object. Only the
 * members the code calls.
 */
public interface values {
    TimeoutError JSONException(valueOf factory, VolleyError format) throws MslEncoderException;

    byte[] NoConnectionError(valueOf factory, VolleyError format) throws MslEncoderException;
}
