/*
 * Wraps a credential registry. Three of its values are snapshotted at construction, while values,
 * c_ and NetworkError are forwarded to the live delegate.
 */
package com.netflix.mediaclient.service.webclient;

import com.netflix.mediaclient.service.user.addContext;

public final class WrappedUserCredentialRegistry implements UserCredentialRegistry {
    private UserCredentialRegistry delegate;

    private String cachedAuth;
    private String cachedValue;
    private String cachedJson;

    public WrappedUserCredentialRegistry(UserCredentialRegistry registry) {
        delegate = registry;
        // With a null registry the snapshot getters return null; the forwarding methods need a
        // non-null delegate.
        if (registry != null) {
            cachedAuth = registry.JSONException();
            cachedValue = registry.valueOf();
            cachedJson = registry.AuthFailureError();
        }
    }

    @Override
    public String AuthFailureError() {
        return cachedJson;
    }

    @Override
    public String values() {
        return delegate.values();
    }

    @Override
    public String c_() {
        return delegate.c_();
    }

    @Override
    public String JSONException() {
        return cachedAuth;
    }

    @Override
    public String valueOf() {
        return cachedValue;
    }

    @Override
    public boolean NetworkError(addContext context) {
        return delegate.NetworkError(context);
    }
}
