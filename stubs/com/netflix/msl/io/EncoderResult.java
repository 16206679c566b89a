package com.netflix.msl.io;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the result of decoding a stream. Only the
 * members the code calls.
 */
public interface EncoderResult {
}
