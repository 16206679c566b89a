package com.netflix.mediaclient.service.webclient.volley;

import com.netflix.android.volley.Request;
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;

/**
 * A direct request to the backend (not carried by the message-security layer). The network agent
 * hands it what it may need before queueing it: the user's credentials, its retry policy, the
 * device-auth and logging agents and the backend's endpoints.
 */
public abstract class JSONException<T> extends Request<T> implements com.netflix.mediaclient.c.valueOf {
    protected UserCredentialRegistry credentials;
    protected DeviceAuthAgent deviceAuthAgent;
    protected com.netflix.mediaclient.service.d.JSONException loggingAgent;
    protected com.netflix.mediaclient.service.deviceauth.EndpointRegistry endpoints;

    protected JSONException(int method, String url) {
        super(method, url);
    }

    /** True when the request goes without the user's credentials. */
    public boolean shouldSample() {
        return false;
    }

    /** The request's tag. */
    public Object ServerError() {
        return getTag();
    }

    public void NetworkError(UserCredentialRegistry credentials) {
        this.credentials = credentials;
    }

    public void AuthFailureError(com.android.volley.RetryPolicy retryPolicy) {
        setRetryPolicy(retryPolicy);
    }

    public void NetworkError(DeviceAuthAgent deviceAuthAgent) {
        this.deviceAuthAgent = deviceAuthAgent;
    }

    public void JSONException(com.netflix.mediaclient.service.d.JSONException loggingAgent) {
        this.loggingAgent = loggingAgent;
    }

    public void values(com.netflix.mediaclient.service.deviceauth.EndpointRegistry endpoints) {
        this.endpoints = endpoints;
    }
}
