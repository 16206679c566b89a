package com.netflix.msl.io;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the factory that makes and encodes message objects. Only the
 * members the code calls.
 */
public abstract class valueOf {
    /** A new, empty object. */
    public TimeoutError NetworkError() {
        return new TimeoutError();
    }

    /** The object encoded in the format. */
    public abstract byte[] NoConnectionError(TimeoutError object, VolleyError format) throws MslEncoderException;
}
