package com.netflix.msl.f;

import com.netflix.msl.MslException;

import java.util.Set;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the store of master tokens, user id tokens, service tokens and their crypto contexts. Only the
 * members the code calls.
 */
public interface valueOf {
    void AuthFailureError(Set<com.netflix.msl.j.AuthFailureError> serviceTokens);

    void JSONException(com.netflix.msl.j.ParseError masterToken);

    void JSONException(com.netflix.msl.j.ParseError masterToken, com.netflix.msl.e.ServerError cryptoContext);

    long NetworkError(com.netflix.msl.j.ParseError masterToken);

    com.netflix.msl.j.ParseError NetworkError();

    void NetworkError(String userId, com.netflix.msl.j.valueOf userIdToken) throws MslException;

    com.netflix.msl.e.ServerError NoConnectionError(com.netflix.msl.j.ParseError masterToken);

    com.netflix.msl.j.valueOf NoConnectionError(String userId);

    Set<com.netflix.msl.j.AuthFailureError> NoConnectionError(com.netflix.msl.j.ParseError masterToken, com.netflix.msl.j.valueOf userIdToken) throws MslException;

    void NoConnectionError(com.netflix.msl.j.valueOf userIdToken);

    void NoConnectionError(String userId, com.netflix.msl.j.ParseError masterToken, com.netflix.msl.j.valueOf userIdToken) throws MslException;
}
