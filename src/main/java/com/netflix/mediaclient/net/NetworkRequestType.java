package com.netflix.mediaclient.net;

/** What a request to the backend is for. */
public enum NetworkRequestType {
    BROWSE, SESSION, LOGIN, LOGOUT, REFRESH_ACCOUNT, PROFILE_SWITCH, REGISTER_PUSH, REVOKE_PUSH
}
