/*
 * Forwards the four request callbacks that the base class fires around each network call (before
 * sending, after a response, on a VolleyError and for a header map) to registered listeners. The
 * listener list is static, so every instance dispatches to the same set. Each listener carries a
 * handler and an optional class filter, and `matches` decides whether that handler sees a given
 * request.
 */
package com.netflix.mediaclient.service.c;

import android.content.Context;

import com.netflix.android.volley.Request;
import com.netflix.android.volley.VolleyError;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AuthFailureError extends valueOf {
    /**
     * Shared by every instance. CopyOnWriteArrayList iterates over a snapshot, so a listener added
     * or removed during a dispatch does not throw ConcurrentModificationException.
     */
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    // Each callback is forwarded to the listeners that accept the request's type.
    @Override
    public final void AuthFailureError(Request<?> request) {
        for (Listener listener : listeners) {
            if (listener.matches(request)) {
                listener.handler.AuthFailureError(request);
            }
        }
    }

    public AuthFailureError(Context context, com.android.volley.toolbox.HttpStack httpStack) {
        super(context, httpStack);
    }

    /**
     * Called by the base class after the underlying call returns, with the response passed on
     * unchanged.
     */
    @Override
    public final void JSONException(Request<?> request, com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError response) {
        for (Listener listener : listeners) {
            if (listener.matches(request)) {
                listener.handler.JSONException(request, response);
            }
        }
    }

    /**
     * Called by the base class when the call throws a VolleyError, before that error is rethrown
     * to the caller.
     */
    @Override
    public final void values(Request<?> request, VolleyError error) {
        for (Listener listener : listeners) {
            if (listener.matches(request)) {
                listener.handler.values(request, error);
            }
        }
    }

    /**
     * Reached through the base class's final `JSONException(request, map)`, which delegates here.
     */
    @Override
    public final void NetworkError(Request<?> request, Map<String, String> map) {
        for (Listener listener : listeners) {
            if (listener.matches(request)) {
                listener.handler.NetworkError(request, map);
            }
        }
    }

    /**
     * Pairs a handler with an optional filter of request classes.
     */
    static class Listener {
        private NoConnectionError handler;
        private List<Class> classes = null;

        // An empty or missing class list accepts every request.
        public boolean matches(Request<?> request) {
            List<Class> list = this.classes;
            if (list == null || list.isEmpty()) {
                return true;
            }
            // With classes set to [X.class], a request that is an X or a subclass of X matches
            // through isInstance. An unrelated request falls through to false.
            for (Class cls : this.classes) {
                if (cls.isInstance(request)) {
                    return true;
                }
            }
            return false;
        }
    }
}
