package com.netflix.msl.f;

import com.netflix.msl.MslEntityAuthException;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the check of an entity's authentication scheme. Only the
 * members the code calls.
 */
public interface JSONException {
    /** Throws when the entity may not use the scheme. */
    void NoConnectionError(String identity, com.netflix.msl.d.values scheme) throws MslEntityAuthException;
}
