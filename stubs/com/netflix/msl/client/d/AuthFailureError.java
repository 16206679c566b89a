package com.netflix.msl.client.d;

import com.netflix.msl.EsnMigrationFailedException;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.client.error.KeyRequestFailedException;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the device the client runs on: it takes the tokens the server hands out in headers. Only the
 * members the code calls.
 */
public interface AuthFailureError {
    /** Takes a new device id token. */
    void NetworkError(String deviceIdToken);

    /** Takes a new SSO token. */
    void AuthFailureError(String ssoToken);

    /** The client's device id (ESN) migration. */
    static Migration NetworkError(com.netflix.msl.client.Request client) {
        return new Migration();
    }

    /**
     * Moves the client's message-security tokens to the device's new id. This program keeps no
     * such tokens (requests are carried without message security), so there is nothing to move.
     */
    final class Migration {
        public void NetworkError() throws EsnMigrationFailedException, MslEntityAuthException, MslCryptoException, KeyRequestFailedException {
        }
    }
}
