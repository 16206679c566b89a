package com.netflix.mediaclient.service.user.e;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

/** Builds the user agent's logout request (NgpLogout) for the credentials of the user it signs out. */
public final class LogoutRequestFactory {
    /** The logout request sent with these credentials; its answer goes to the callback, if there is one. */
    public static LogoutRequest values(MSLUserCredentialRegistry credentials, LogoutRequest.LogoutCallback callback) {
        LogoutRequest request = new LogoutRequest(callback);
        request.NetworkError(credentials);
        return request;
    }
}
