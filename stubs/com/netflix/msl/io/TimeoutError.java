package com.netflix.msl.io;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a message object under the names the code uses. Only the
 * members the code calls.
 */
public class TimeoutError extends MslObject {
    /** Whether the object has the key. */
    public boolean ServerError(String key) {
        return values.containsKey(key);
    }

    /** The boolean under the key. */
    public boolean JSONException(String key) throws MslEncoderException {
        Object value = values.get(key);
        if (value instanceof Boolean) return (Boolean) value;
        throw new MslEncoderException("No boolean under " + key);
    }

    /** Puts a boolean under the key. */
    public void AuthFailureError(String key, boolean value) {
        values.put(key, value);
    }
}
