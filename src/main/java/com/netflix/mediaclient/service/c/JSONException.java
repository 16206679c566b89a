/*
 * Sets up and runs the request pipeline, then routes each data request to it.
 * `Request$ResourceLocationType` builds a GraphQL client from the endpoint registry's JSON,
 * registers `readyListener` with the MslAgent, builds a request queue with the `locationType`
 * factory and starts it. `values(request)` puts volley web requests on that queue after attaching
 * credentials, retry policy, agents and the endpoint registry. MSL requests are held in
 * `pendingErrors` until the MslAgent reports ready, and `readyListener.onReady` then resubmits
 * them. Any other request type is rejected.
 */
package com.netflix.mediaclient.service.c;

import android.content.Context;

import com.android.volley.toolbox.NoCache;
import com.netflix.android.volley.reinitForVppa;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;
import com.netflix.mediaclient.util.removeExclusiveContext;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class JSONException extends com.netflix.mediaclient.service.AuthFailureError implements values {
    private final com.netflix.mediaclient.net.HttpStackFactory locationType;
    /**
     * Holds MSL requests that arrive before the MslAgent is ready. `onReady` replays them and
     * `onFailed` empties the list.
     */
    private List<com.netflix.mediaclient.service.msl.c.NetworkError> pendingErrors = Collections.synchronizedList(new ArrayList());
    private reinitForVppa requestQueue;
    private com.netflix.nfgsdk.internal.graphql.a.valueOf graphqlHandler = null;
    private com.netflix.mediaclient.service.deviceauth.EndpointRegistry deviceAuth = null;
    /**
     * Registered with the MslAgent during setup. `onReady` sends each held request back through
     * `values`, which now passes the readiness check.
     */
    private AgentReadyListener<Agent> readyListener = new AgentReadyListener<Agent>() {
        @Override
        public void onReady(Agent agent) {
            for (com.netflix.mediaclient.service.msl.c.NetworkError networkError : JSONException.this.pendingErrors) {
                JSONException.this.values(networkError);
            }
        }

        @Override
        public void onFailed() {
            // Collections.synchronizedList locks on itself, so holding its monitor makes the clear
            // atomic with the list's other synchronized operations.
            synchronized (JSONException.this.pendingErrors) {
                JSONException.this.pendingErrors.clear();
            }
        }
    };

    /**
     * Creates the endpoint registry here, so `deviceAuth` is already set when setup reads its
     * JSON.
     */
    public JSONException(PlatformClientContext platformClientContext, String[] strArr, com.netflix.mediaclient.net.HttpStackFactory locationType) {
        super(platformClientContext, strArr);
        this.locationType = locationType;
        this.deviceAuth = new com.netflix.mediaclient.service.deviceauth.EndpointRegistry(platformClientContext);
    }

    @Override
    public void Request$ResourceLocationType() throws NoSuchProviderException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        Context context = clientContext.JSONException();
        String json = this.deviceAuth.AuthFailureError().toString();
        com.netflix.android.volley.b.AuthFailureError authFailureError = new com.netflix.android.volley.b.AuthFailureError(context, json, this);
        // Observable.never() emits nothing and never completes.
        this.graphqlHandler = new com.netflix.nfgsdk.internal.graphql.b.NetflixGraphQlClient(new com.netflix.mediaclient.a.e.c.AuthFailureError(authFailureError), io.reactivex.Observable.never());
        AuthFailureError_3.values(com.netflix.mediaclient.service.msl.MslAgent.class).JSONException(this.readyListener);
        // The queue uses NoCache and a network built from this package's AuthFailureError, which
        // wraps a ParseError given 10000.
        this.requestQueue = this.locationType.AuthFailureError(new NoCache(), new AuthFailureError(values_3, new com.netflix.mediaclient.service.msl.volley.ParseError(values_3, this.locationType, 10000)), 4, "");
        this.requestQueue.values();
        values(com.netflix.mediaclient.android.app.NetworkError.valueOf);
    }

    @Override
    public synchronized boolean values(com.netflix.mediaclient.c.valueOf request) {
        if (request == null) {
            return false;
        }
        if (request instanceof com.netflix.mediaclient.service.msl.c.NetworkError) {
            com.netflix.mediaclient.service.msl.c.NetworkError mslRequest = (com.netflix.mediaclient.service.msl.c.NetworkError) request;
            com.netflix.mediaclient.service.msl.MslAgent mslAgent = AuthFailureError_3.values(com.netflix.mediaclient.service.msl.MslAgent.class);
            // MSL requests wait until the MSL agent is ready.
            if (!mslAgent.ServerError()) {
                this.pendingErrors.add(mslRequest);
                return false;
            }
            if (com.netflix.mediaclient.NetworkError.valueOf()) {
                describe(mslRequest);
            }
            mslAgent.values(mslRequest);
            this.requestQueue.valueOf(mslRequest);
            return true;
        }
        // Anything that is neither an MSL request nor a volley web request ends here with an
        // IllegalStateException naming its class.
        if (!(request instanceof com.netflix.mediaclient.service.webclient.volley.JSONException)) {
            throw new IllegalStateException("Not supported implementation of NetflixDataRequest:" + request.getClass().getSimpleName());
        }
        com.netflix.mediaclient.service.webclient.volley.JSONException volleyRequest = (com.netflix.mediaclient.service.webclient.volley.JSONException) request;
        describe(volleyRequest);
        UserAgent userAgent = AuthFailureError_3.values(UserAgent.class);
        // Credentials are attached only when `shouldSample()` is false and a UserAgent with a
        // credential registry exists. Otherwise the request is queued without them.
        if (!volleyRequest.shouldSample() && userAgent != null && userAgent.getUserCredentialRegistry() != null) {
            UserCredentialRegistry userCredentialRegistry = userAgent.getUserCredentialRegistry();
            volleyRequest.NetworkError(new com.netflix.mediaclient.service.webclient.WrappedUserCredentialRegistry(userCredentialRegistry));
        }
        DeviceAuthAgent deviceAuthAgent = AuthFailureError_3.values(DeviceAuthAgent.class);
        com.netflix.mediaclient.service.d.JSONException loggingAgent = AuthFailureError_3.values(com.netflix.mediaclient.service.d.JSONException.class);
        // Every volley request gets a RequestRetryPolicy of 10000, the same value the queue's
        // ParseError receives.
        volleyRequest.AuthFailureError(new com.netflix.mediaclient.net.RequestRetryPolicy(10000));
        volleyRequest.NetworkError(deviceAuthAgent);
        volleyRequest.JSONException(loggingAgent);
        AuthFailureError_3.values(DeviceAuthAgent.class);
        // Without an endpoint registry the request is dropped without being queued.
        if (this.deviceAuth == null) {
            return false;
        }
        volleyRequest.values(this.deviceAuth);
        this.requestQueue.valueOf(volleyRequest);
        return true;
    }

    @Override
    public com.netflix.mediaclient.net.HttpStackFactory ParseError() {
        return this.locationType;
    }

    @Override
    public com.netflix.nfgsdk.internal.graphql.a.valueOf values() {
        return this.graphqlHandler;
    }

    /**
     * Gives the simple class name when `removeExclusiveContext.NetworkError` accepts it. Otherwise
     * it gives a volley request's tag as a string, so an Integer tag 5 becomes "5". It gives ""
     * for a null tag or any other request type.
     */
    private static String describe(com.netflix.mediaclient.c.valueOf request) {
        String simpleName = request.getClass().getSimpleName();
        if (removeExclusiveContext.NetworkError(simpleName)) {
            return request.getClass().getSimpleName();
        }
        if (request instanceof com.netflix.mediaclient.service.webclient.volley.JSONException) {
            Object tag = ((com.netflix.mediaclient.service.webclient.volley.JSONException) request).ServerError();
            if (tag instanceof String) {
                return (String) tag;
            }
            if (tag != null) {
                return tag.toString();
            }
        }
        return "";
    }

    @Override
    public com.netflix.mediaclient.service.deviceauth.EndpointRegistry NoConnectionError() {
        return this.deviceAuth;
    }

    @Override
    public String AuthFailureError() {
        return "network";
    }
}
