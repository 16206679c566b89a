package com.netflix.msl.io;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): an encoding of message objects, under the other name the code uses (see {@link EncoderFormat}). Only the
 * members the code calls.
 */
public interface VolleyError {
    VolleyError NetworkError = EncoderFormat.NetworkError;
}
