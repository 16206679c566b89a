/*
 * Implements ServerError so that most callbacks do nothing and lookups return null, an empty set
 * or a constant. Only the two checking overloads act: they compare a uit against a masterToken
 * through uit.AuthFailureError and throw MslException on a mismatch. A static factory picks one of
 * three types by the value of userAuthError.JSONException().
 */
package com.netflix.msl.client.error;

import com.netflix.msl.MslException;
import com.netflix.msl.g.ParseError;
import com.netflix.msl.i.ServerError;

import java.util.Collections;
import java.util.Set;

public final class DefaultServerError implements ServerError {
    @Override
    public final Set<com.netflix.msl.g.valueOf> valueOf(com.netflix.msl.g.values masterToken, ParseError uit) throws MslException {
        // A null uit skips every check. A uit without a masterToken throws cancelSession. A uit
        // that fails uit.AuthFailureError(masterToken) throws endSession, with uit.Request() and
        // masterToken.ParseError() in the message.
        if (uit != null) {
            if (masterToken == null) {
                throw new MslException(com.netflix.msl.NetworkError.cancelSession);
            } else if (!uit.AuthFailureError(masterToken)) {
                throw new MslException(com.netflix.msl.NetworkError.endSession, "uit mtserialnumber " + uit.Request() + "; mt " + masterToken.ParseError());
            }
        }
        // Every path that does not throw returns the immutable empty set.
        return Collections.emptySet();
    }

    @Override
    public final void values(Set<com.netflix.msl.g.valueOf> valueOfs) {
        // XXX: Do nothing.
    }

    @Override
    public final void valueOf(String userId, com.netflix.msl.g.values masterToken, ParseError uit) throws MslException {
        // Unlike the set-returning overload, a null masterToken here returns quietly instead of
        // throwing cancelSession.
        if (uit == null) return;
        if (masterToken == null) return;
        if (!uit.AuthFailureError(masterToken)) {
            throw new MslException(com.netflix.msl.NetworkError.endSession, "uit mtserialnumber " + uit.Request() + "; mt " + masterToken.ParseError());
        }
    }

    @Override
    public final long AuthFailureError(com.netflix.msl.g.values masterToken) {
        // Returns 1 for any masterToken, null included.
        return 1;
    }

    @Override
    public final ParseError JSONException(String userId) {
        // XXX: Do nothing.
        return null;
    }

    @Override
    public final com.netflix.msl.g.values NetworkError() {
        return null;
    }

    @Override
    public final com.netflix.msl.b.ParseError NetworkError(com.netflix.msl.g.values masterToken) {
        // XXX: Do nothing.
        return null;
    }

    @Override
    public final void values(com.netflix.msl.g.values masterToken, com.netflix.msl.b.ParseError uiteu) {
        // XXX: Do nothing.
    }

    @Override
    public final void valueOf(com.netflix.msl.g.values masterToken) {
        // XXX: Do nothing.
    }

    @Override
    public final void AuthFailureError(ParseError uit) {
        // XXX: Do nothing.
    }

    @Override
    public final void JSONException(String userId, ParseError uit) {
        // XXX: Do nothing.
    }

    public static values create(com.netflix.msl.c.AuthFailureError userAuthError, com.netflix.msl.client.NetworkError networkError) {
        userAuthError.JSONException();
        userAuthError.ParseError();
        userAuthError.NetworkError();
        userAuthError.NetworkError().NetworkError();

        // The branches compare by reference and call JSONException() again each time. A value
        // matching AuthFailureError.valueOf fails this test and returns from the second branch; no
        // match returns null.
        if (userAuthError.JSONException() == NoConnectionError.valueOf) {
            return new NoConnectionError(userAuthError, networkError);
        } else if (userAuthError.JSONException() == AuthFailureError.valueOf) {
            return new AuthFailureError(userAuthError, networkError);
        } else if (userAuthError.JSONException() == valueOf.JSONException) {
            return new valueOf(userAuthError, networkError);
        }
        return null;
    }
}
