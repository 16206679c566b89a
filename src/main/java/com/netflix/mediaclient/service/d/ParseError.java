/*
 * Abstract base that wraps the inherited request execution with lifecycle hooks. The final
 * AuthFailureError(Request) goes through executeRequest, which calls NoConnectionError(request)
 * before the request, ParseError(request, response) after a response, and NetworkError(request, e)
 * when a VolleyError is thrown, then rethrows it. The final map overload of ParseError forwards to
 * JSONException, whose default does nothing. Two static helpers pass crash-handler setup and
 * handled exceptions on to the logging code.
 */
package com.netflix.mediaclient.service.d;

import android.content.Context;

import com.netflix.android.volley.Request;
import com.netflix.android.volley.VolleyError;

import java.util.Map;

public abstract class ParseError extends com.netflix.android.volley.e.NoConnectionError implements valueOf {
    public ParseError(Context context, com.netflix.android.volley.e.AuthFailureError stack) {
        super(stack);
        context.getApplicationContext();
    }

    @Override
    public void JSONException(Request<?> request, Map<String, String> map) {
    }

    @Override
    public final void ParseError(Request request, Map<String, String> map) {
        // Final, so a subclass that wants this hook overrides JSONException instead.
        JSONException(request, map);
    }

    // Notifies the hooks before the request, after a response and on failure.
    private com.netflix.msl.client.j.AuthFailureError executeRequest(Request<?> request) throws VolleyError {
        try {
            NoConnectionError(request);
            // Calls the inherited execution directly. Calling this.AuthFailureError here would
            // re-enter executeRequest and recurse.
            com.netflix.msl.client.j.AuthFailureError response = super.AuthFailureError(request);
            ParseError(request, response);
            return response;
        } catch (VolleyError e) {
            NetworkError(request, e);
            throw e;
        }
    }

    @Override
    public final com.netflix.msl.client.j.AuthFailureError AuthFailureError(Request<?> request) throws VolleyError {
        return executeRequest(request);
    }

    /** Client-logging init: installs the crash handler in front of the current default handler. */
    public static void values(com.netflix.mediaclient.service.logging.e.CrashHandler crashHandler) {
        com.netflix.mediaclient.service.logging.values.NetworkError(true, crashHandler);
    }

    /** Logs a handled exception as a client-logging event. */
    public static void AuthFailureError(Throwable throwable) {
        com.netflix.mediaclient.service.logging.values.AuthFailureError(throwable);
    }
}
