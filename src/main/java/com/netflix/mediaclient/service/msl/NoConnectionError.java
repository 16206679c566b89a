/*
 * Supplies the MSL client with endpoint URLs, URL parameters, a boolean status and HTTP transport.
 * It gets all of these from one service provider. URL building goes through the provider's
 * NoConnectionError() helper. Status comes from a utility applied to part of valueOf(). Requests
 * go through the HTTP stack that ParseError() returns. The API and Ichnaea paths are fixed strings
 * in this class.
 */
package com.netflix.mediaclient.service.msl;

import com.netflix.msl.client.d.Request$ResourceLocationType;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Provides URL-related information to the MSL framework.
 */
final class NoConnectionError implements Request$ResourceLocationType {
    /** Service provider. */
    private final com.netflix.mediaclient.service.c.values service;

    /**
     * Create a new MSL URL provider using the specified service provider.
     *
     * @param service the service provider.
     */
    NoConnectionError(final com.netflix.mediaclient.service.c.values service) {
        this.service = service;
    }

    /** URL of the MSL endpoint. */
    @Override
    public final URL JSONException() {
        // Uses the same builder as valueOf(String), with the endpoint fixed at "/msl".
        return service.NoConnectionError().NetworkError("/msl");
    }

    @Override
    public final URL valueOf(String endpoint) {
        return service.NoConnectionError().NetworkError(endpoint);
    }

    @Override
    public final String NetworkError(String parameter) {
        // Passes the parameter straight to the helper's AuthFailureError and returns its result
        // unchanged.
        return service.NoConnectionError().AuthFailureError(parameter);
    }

    @Override
    public final boolean values() {
        return com.netflix.mediaclient.util.values.values(service.valueOf().JSONException());
    }

    @Override
    public final com.netflix.msl.client.c.JSONException NetworkError(final String url, final Map<String, String> headers, final Object payloadObj, final List<Object> payloads) throws IOException {
        // A fresh stack reference is taken on each call, and only the URL, headers and single
        // payload object are passed on. Any IOException from the send reaches the MSL caller.
        com.netflix.mediaclient.net.HttpStackFactory requestSender = service.ParseError();
        return requestSender.valueOf(url, headers, payloadObj);
    }

    /** API path. */
    @Override
    public final String NetworkError() {
        return "/android/7.64/api";
    }

    /** Ichnaea path. */
    @Override
    public final String valueOf() {
        return "/ichnaea/cl2";
    }
}
