/*
 * Supplies the MSL client with its network settings. It opens connections, reports whether the
 * network is available, turns paths into URLs through networkAgent, and returns fixed API paths.
 * networkAgent is the only state; the fixed strings do not depend on it.
 */
package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.util.values;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

final class MslRequestConfig implements com.netflix.msl.client.e.Request {
    private final com.netflix.mediaclient.service.c.values networkAgent;

    MslRequestConfig(final com.netflix.mediaclient.service.c.values networkAgent) {
        this.networkAgent = networkAgent;
    }

    @Override
    public com.netflix.msl.client.b.NetworkError AuthFailureError(final String host, final Map<String, String> headers, final Object body, final List<Object> context) throws IOException {
        // Each call opens a new SimpleUrlConnection from host, headers and body; the context list
        // is not used.
        return new com.netflix.mediaclient.net.SimpleUrlConnection(host, headers, body);
    }

    @Override
    public boolean NetworkError() {
        return values.values(networkAgent.valueOf().ParseError());
    }

    @Override
    public URL AuthFailureError(final String url) {
        return networkAgent.NoConnectionError().NetworkError(url);
    }

    @Override
    public String AuthFailureError() {
        return "/ichnaea/cl2";
    }

    @Override
    public String JSONException(final String u) {
        return networkAgent.NoConnectionError().AuthFailureError(u);
    }

    @Override
    public URL JSONException() {
        // The full URL is built from "/msl/android/7.64/api", while NoConnectionError returns the
        // same path without the /msl prefix.
        return networkAgent.NoConnectionError().NetworkError("/msl/android/7.64/api");
    }

    @Override
    public String NoConnectionError() {
        return "/android/7.64/api";
    }
}
