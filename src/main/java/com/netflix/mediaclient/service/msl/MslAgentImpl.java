package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.msl.volley.MSLVolleyRequest;

/**
 * The message-security agent. This program carries requests without message protection, so the
 * agent has no keys or tokens to set up: it is ready at once, accepts every profile, and hands each
 * request the API URL from the endpoint registry before it is queued.
 */
public final class MslAgentImpl implements MslAgent {
    private static final String API_PATH = "/msl/android/7.64/api";
    private final com.netflix.mediaclient.service.deviceauth.EndpointRegistry endpoints;
    private final com.netflix.mediaclient.service.c.NetworkError sender;

    public MslAgentImpl(com.netflix.mediaclient.service.deviceauth.EndpointRegistry endpoints,
                         com.netflix.mediaclient.service.c.NetworkError sender) {
        this.endpoints = endpoints;
        this.sender = sender;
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

    /** Requests may be sent for every profile. */
    @Override
    public boolean valueOf(String profileId) {
        return true;
    }

    /** There are no user tokens to forget. */
    @Override
    public void NoConnectionError() {
    }

    /** There are no user tokens to move. */
    @Override
    public void NetworkError(String credentialUserId, String profileId) {
    }

    @Override
    public void values(com.netflix.mediaclient.service.msl.c.NetworkError<?> request) {
        ParseError(request);
    }

    /** Sends the request through the network agent. */
    @Override
    public void AuthFailureError(com.netflix.mediaclient.service.msl.c.NetworkError<?> request) {
        sender.values(request);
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
