/*
 * Adapts an application context and an addContext store to the UserCredentialRegistry interface.
 * Two getters compute their values from the context through static addContext methods. Three
 * getters return fields of the store instance, and the NetworkError check returns false for any
 * argument.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;

class StoreCredentialRegistry implements UserCredentialRegistry {
    final Context appContext;
    final addContext store;

    @Override // com.netflix.mediaclient.service.webclient.UserCredentialRegistry
    public boolean NetworkError(addContext storedUserData) {
        return false;
    }

    StoreCredentialRegistry(Context context, addContext userStore) {
        appContext = context;
        store = userStore;
    }

    @Override // com.netflix.mediaclient.service.webclient.UserCredentialRegistry
    public String values() {
        return addContext.values(appContext);
    }

    @Override // com.netflix.mediaclient.service.webclient.UserCredentialRegistry
    public String c_() {
        return addContext.NetworkError(appContext);
    }

    @Override // com.netflix.mediaclient.service.webclient.UserCredentialRegistry
    public String JSONException() {
        // Store fields are read on each call rather than copied at construction, so the returned
        // value matches the store at the moment of the call.
        return store.NetworkError_3;
    }

    @Override // com.netflix.mediaclient.service.webclient.UserCredentialRegistry
    public String valueOf() {
        return store.JSONException;
    }

    @Override // com.netflix.mediaclient.service.webclient.UserCredentialRegistry
    public String AuthFailureError() {
        return store.values;
    }
}
