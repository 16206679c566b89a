/*
 * Bundles a user id with user authentication data and returns each unchanged through the
 * credential registry interface; a delegate registry is also stored at construction.
 */
package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

class NoConnectionError$1 implements MSLUserCredentialRegistry {
    final String userId;
    final com.netflix.msl.h.NoConnectionError userAuthenticationData;
    final MSLUserCredentialRegistry delegate;

    NoConnectionError$1(String userId, com.netflix.msl.h.NoConnectionError userAuthenticationData,
                        MSLUserCredentialRegistry delegate) {
        this.userId = userId;
        this.userAuthenticationData = userAuthenticationData;
        this.delegate = delegate;
    }

    @Override
    public com.netflix.msl.h.NoConnectionError JSONException() {
        // Returns the object passed to the constructor, so it may be null.
        return userAuthenticationData;
    }

    @Override
    public String ParseError() {
        return userId;
    }

    @Override
    public String toString() {
        // Prints only the simple class name of the authentication data, or null, never its
        // contents.
        return "UserAgent$MSLUserCredentialRegistry{" +
                "userId='" + userId + '\'' +
                ", userAuthenticationData=" + (userAuthenticationData != null ? userAuthenticationData.getClass().getSimpleName() : "null") +
                '}';
    }
}
