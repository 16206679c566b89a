package com.netflix.mediaclient.service.msl;

/** The user a message-security request is sent for: its user id and authentication data. */
public interface MSLUserCredentialRegistry {
    /** The user authentication data, or null. */
    com.netflix.msl.h.NoConnectionError JSONException();

    /** The user id. */
    String ParseError();
}
