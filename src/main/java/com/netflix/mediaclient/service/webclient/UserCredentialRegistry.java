package com.netflix.mediaclient.service.webclient;

import com.netflix.mediaclient.service.user.addContext;

/** The signed-in user's credentials that direct requests carry, read from the stored user data. */
public interface UserCredentialRegistry {
    String AuthFailureError();

    String values();

    String c_();

    String JSONException();

    String valueOf();

    /** Whether the given stored user data belongs to these credentials. */
    boolean NetworkError(addContext storedUserData);
}
