package com.netflix.mediaclient.service.deviceauth;

import android.content.Context;

import com.netflix.mediaclient.util.removeExclusiveContext;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

/**
 * The backend's endpoints. One setting gives the base URL that every endpoint is resolved against:
 * the app preference {@value #BASE_URL_KEY} (for example http://127.0.0.1:8765). There is no built-in
 * address; with the setting absent, resolving an endpoint throws IllegalStateException.
 */
public final class EndpointRegistry {
    public static final String BASE_URL_KEY = "api_base_url";
    private final Context context;

    public EndpointRegistry(PlatformClientContext clientContext) {
        this(clientContext.ParseError());
    }

    private EndpointRegistry(Context context) {
        this.context = context;
    }

    public static EndpointRegistry NoConnectionError(Context context) {
        return new EndpointRegistry(context);
    }

    private String base() {
        String base = removeExclusiveContext.NetworkError(context, BASE_URL_KEY, (String) null);
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("No backend base URL: set the preference " + BASE_URL_KEY);
        }
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** The current stack: the saved choice where the debug build honours it, else PROD. */
    public int ParseError() {
        int saved = removeExclusiveContext.NetworkError(context, "api_stack_preference", -1);
        return com.netflix.mediaclient.util.JSONException.AuthFailureError && saved >= 0
                ? saved : com.netflix.mediaclient.service.deviceauth.ParseError.PROD.ordinal();
    }

    /** The GraphQL endpoint. */
    public URI AuthFailureError() {
        return URI.create(base() + "/graphql");
    }

    /** The URL of an API path. */
    public URL NetworkError(String path) {
        try {
            return new URL(AuthFailureError(path));
        } catch (MalformedURLException e) {
            throw new IllegalStateException("Bad backend base URL", e);
        }
    }

    /** The URL text of an API path. */
    public String AuthFailureError(String path) {
        return base() + path;
    }
}
