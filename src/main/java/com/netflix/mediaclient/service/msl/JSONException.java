package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.msl.volley.MSLVolleyRequest;

/**
 * The message-security agent. This program carries requests without message protection, so the
 * agent has no keys or tokens to set up: it is ready at once, accepts every profile, and hands each
 * request the API URL from the endpoint registry before it is queued.
 */
public final class JSONException implements Agent {
    private static final String API_PATH = "/msl/android/7.64/api";
    private final com.netflix.mediaclient.service.deviceauth.NoConnectionError endpoints;

    public JSONException(com.netflix.mediaclient.service.deviceauth.NoConnectionError endpoints) {
        this.endpoints = endpoints;
    }

    @Override
    public String AuthFailureError() {
        return "msl";
    }

    @Override
    public boolean NetworkError() {
        return true;
    }

    @Override
    public boolean ServerError() {
        return true;
    }

    /** Ready: there is nothing to set up. */
    public boolean valueOf() {
        return true;
    }

    /** A dependency is ready, or a request for this profile may be sent: always true. */
    @Override
    public boolean JSONException(String name) {
        return true;
    }

    @Override
    public String[] JSONException() {
        return new String[0];
    }

    @Override
    public void JSONException(AgentReadyListener listener) {
        listener.onReady(this);
    }

    /** Tells the listener the agent is ready. */
    public void NetworkError(AgentReadyListener listener) {
        listener.onReady(this);
    }

    /** Takes a request before it is queued: gives it the API URL. */
    public void ParseError(MSLVolleyRequest<?> request) {
        request.attach(endpoints.AuthFailureError(API_PATH));
    }
}
