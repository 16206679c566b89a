package com.netflix.msl.b;

import com.netflix.msl.MslException;
import com.netflix.msl.MslKeyExchangeException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a message context (what a message sends and how it is protected). Only the
 * members the code calls.
 */
public interface ParseError {
    Set<com.netflix.msl.a.ParseError> AuthFailureError() throws MslKeyExchangeException;

    boolean values();

    boolean Request$ResourceLocationType();

    boolean Request();

    boolean valueOf();

    boolean EventSender();

    Map<String, com.netflix.msl.e.ServerError> ParseError();

    void ParseError(eventAdded header, boolean peerToPeer) throws MslException;

    String JSONException();

    String TimeoutError();

    com.netflix.msl.h.NoConnectionError NoConnectionError(NetworkError entityAuthError, boolean renewable, boolean required);

    void NoConnectionError(com.netflix.msl.io.removeContext url, InputStream response);

    boolean NoConnectionError();

    com.netflix.msl.client.b.valueOf NetworkError();

    void NetworkError(Request$ResourceLocationType output) throws IOException;

    values eventAdded();

    /** The error of a failed entity authentication. */
    interface NetworkError {
    }
}
