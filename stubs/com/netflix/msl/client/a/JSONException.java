package com.netflix.msl.client.a;

import android.content.Context;

import com.netflix.msl.MslException;

import java.util.Set;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the client's
 * token store (master, user id and service tokens, the SSO token), which belongs to message
 * security: not part of this program. Only the members the code calls.
 */
public final class JSONException implements com.netflix.msl.f.valueOf {
    public JSONException(Context context, com.netflix.msl.client.e.values provider, com.netflix.msl.io.valueOf encoder) {
        throw unsupported();
    }

    @Override
    public void AuthFailureError(Set<com.netflix.msl.j.AuthFailureError> serviceTokens) {
        throw unsupported();
    }

    @Override
    public void JSONException(com.netflix.msl.j.ParseError masterToken) {
        throw unsupported();
    }

    @Override
    public void JSONException(com.netflix.msl.j.ParseError masterToken, com.netflix.msl.e.ServerError cryptoContext) {
        throw unsupported();
    }

    @Override
    public long NetworkError(com.netflix.msl.j.ParseError masterToken) {
        throw unsupported();
    }

    @Override
    public com.netflix.msl.j.ParseError NetworkError() {
        throw unsupported();
    }

    @Override
    public void NetworkError(String userId, com.netflix.msl.j.valueOf userIdToken) throws MslException {
        throw unsupported();
    }

    @Override
    public com.netflix.msl.e.ServerError NoConnectionError(com.netflix.msl.j.ParseError masterToken) {
        throw unsupported();
    }

    @Override
    public com.netflix.msl.j.valueOf NoConnectionError(String userId) {
        throw unsupported();
    }

    @Override
    public Set<com.netflix.msl.j.AuthFailureError> NoConnectionError(com.netflix.msl.j.ParseError masterToken, com.netflix.msl.j.valueOf userIdToken) {
        throw unsupported();
    }

    @Override
    public void NoConnectionError(com.netflix.msl.j.valueOf userIdToken) {
        throw unsupported();
    }

    @Override
    public void NoConnectionError(String userId, com.netflix.msl.j.ParseError masterToken, com.netflix.msl.j.valueOf userIdToken) {
        throw unsupported();
    }

    /** Clears the master token. */
    public void JSONException() {
        throw unsupported();
    }

    /** Clears the user id tokens. */
    public void ParseError() {
        throw unsupported();
    }

    /** Clears the service tokens. */
    public void NoConnectionError() {
        throw unsupported();
    }

    /** Saves the store. */
    public void values() {
        throw unsupported();
    }

    /** Drops the SSO token. */
    public void ServerError() {
        throw unsupported();
    }

    /** Whether the store holds a master token. */
    public boolean AuthFailureError() {
        throw unsupported();
    }

    /** The SSO token state, of the type the caller keeps it under. */
    public <T> T Request$ResourceLocationType() {
        throw unsupported();
    }

    /** Stores a named value. */
    public void AuthFailureError(String name, String value) throws MslException {
        throw unsupported();
    }

    /** Takes the context the client sends with. */
    public void ParseError(com.netflix.msl.client.AuthFailureError context) {
        throw unsupported();
    }

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Message security is not part of this program: requests are carried without it (README)");
    }
}
