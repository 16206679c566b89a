/*
 * Credential registry entry holding only a user id; its authentication data getter always returns
 * null, so callers get the id alone.
 */
package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

class NoConnectionError$3 implements MSLUserCredentialRegistry {
    final String userId;

    NoConnectionError$3(String userId) {
        this.userId = userId;
    }

    @Override
    public com.netflix.msl.h.NoConnectionError JSONException() {
        return null;
    }

    @Override
    public String ParseError() {
        return userId;
    }
}
