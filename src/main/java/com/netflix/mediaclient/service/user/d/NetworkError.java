/*
 * Base for a user-agent start-up step. The constructor records the current profile id, and valueOf
 * stores a listener and then runs the subclass hook JSONException. initialize sends a
 * RefreshAccountRequest through the MSL agent. Its callback refreshes the profile list, checks the
 * cold-start pin lock and then reports to the listener. The listener field is read inside that
 * callback, so valueOf must have stored it before the request completes. Services are looked up
 * when needed through the provider passed to the constructor.
 */
package com.netflix.mediaclient.service.user.d;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.e.RefreshAccountRequest;
import com.netflix.mediaclient.service.user.start;
import com.netflix.mediaclient.util.removeExclusiveContext;

abstract class NetworkError implements valueOf {
    private com.netflix.mediaclient.service.valueOf serviceProvider;
    protected JSONException listener;
    private String userKey;

    NetworkError(com.netflix.mediaclient.service.valueOf of) {
        serviceProvider = of;
        // The profile id is read once, at construction, and passed to
        // removeExclusiveContext.NetworkError.
        userKey = ((start) of.values(UserAgent.class)).VolleyError().getCurrentProfileId();
        removeExclusiveContext.NetworkError(userKey);
    }

    @Override
    public final void valueOf(JSONException listener) {
        this.listener = listener;
        JSONException();
    }

    protected final start getUserAgent() {
        return (start) serviceProvider.values(UserAgent.class);
    }

    protected final com.netflix.mediaclient.service.e.JSONException getAccount() {
        return serviceProvider.values(com.netflix.mediaclient.service.e.JSONException.class);
    }

    protected final com.netflix.mediaclient.service.msl.NetworkError getMsl() {
        return (com.netflix.mediaclient.service.msl.NetworkError)
                serviceProvider.values(com.netflix.mediaclient.service.msl.MslAgent.class);
    }

    public final void initialize() {
        RefreshAccountRequest.values callback = new RefreshAccountRequest.values() {
            @Override
            public void values(com.netflix.mediaclient.e.NoConnectionError send, Status status) {
                // Only a successful status reloads the profile list from the fetched account data;
                // on failure no reload happens and just an error line is logged.
                if (status.AuthFailureError()) {
                    if (com.netflix.mediaclient.NetworkError.valueOf()) {
                        com.netflix.mediaclient.NetworkError.NetworkError("nf_userAgent_init",
                                "Account data fetched for profile list refresh: " + send);
                    }
                    getUserAgent().VolleyError().onUserProfilesLoaded(send.AuthFailureError(), true);
                    com.netflix.mediaclient.NetworkError.NetworkError("nf_userAgent_init", "Profile list refreshed...");
                } else {
                    com.netflix.mediaclient.NetworkError.AuthFailureError("nf_userAgent_init", "Profile list refreshed failed...");
                }

                // The lines from here run on every outcome, so the pin-lock check and the listener
                // notification happen even when the refresh failed.
                com.netflix.mediaclient.NetworkError.AuthFailureError("nf_userAgent_init", "Profile list refreshed failed, verify if pin is locked...");
                getUserAgent().VolleyError().checkColdStartPinLock(true);

                com.netflix.mediaclient.NetworkError.NetworkError("nf_userAgent_init", "UserAgent initialized...");
                listener.JSONException(com.netflix.mediaclient.android.app.NetworkError.valueOf);
            }
        };
        com.netflix.mediaclient.service.msl.NetworkError mslNetworkError
                = (com.netflix.mediaclient.service.msl.NetworkError)
                serviceProvider.values(com.netflix.mediaclient.service.msl.MslAgent.class);

        ((start) serviceProvider.values(UserAgent.class)).Request();
        com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry connection
                = ((start) serviceProvider.values(UserAgent.class)).VolleyError().getCurrentProfileHolder();
        com.netflix.mediaclient.service.msl.c.NetworkError<com.netflix.mediaclient.e.NoConnectionError> request
                = new RefreshAccountRequest(callback);
        // The request is given the current profile's credential holder before it is handed to the
        // MSL agent.
        request.NetworkError(connection);
        mslNetworkError.AuthFailureError(request);
    }

    /**
     * Subclass hook that valueOf runs right after the listener is stored.
     */
    protected abstract void JSONException();
}
