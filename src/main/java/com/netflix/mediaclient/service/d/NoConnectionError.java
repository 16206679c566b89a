/*
 * Fans each request lifecycle hook out to a shared list of listeners, each of which can be limited
 * to certain request classes. Each of the four overridden hooks walks the same static list and
 * forwards its arguments to a listener's callback only when that listener's matches accepts the
 * request. Because the list is static, every instance of this class dispatches to the same
 * listeners.
 */
package com.netflix.mediaclient.service.d;

import android.content.Context;

import com.netflix.android.volley.Request;
import com.netflix.android.volley.VolleyError;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NoConnectionError extends ParseError {
    /**
     * Shared by all instances. Copy-on-write iteration walks a snapshot, so a listener added or
     * removed while a hook is dispatching does not break the loop or change which listeners that
     * dispatch reaches.
     */
    private static final List<RequestListener> listeners;

    static {
        listeners = new CopyOnWriteArrayList<>();
    }

    public NoConnectionError(Context context, com.netflix.android.volley.e.AuthFailureError stack) {
        super(context, stack);
    }

    @Override
    public final void JSONException(Request<?> request, Map<String, String> result) {
        // Listeners are called in list order, and every matching listener is called, not just the
        // first.
        for (RequestListener listener : listeners) {
            if (listener.matches(request)) {
                listener.callback.JSONException(request, result);
            }
        }
    }

    @Override
    public final void ParseError(Request<?> request, com.netflix.msl.client.j.AuthFailureError response) {
        for (RequestListener listener : listeners) {
            if (listener.matches(request)) {
                listener.callback.ParseError(request, response);
            }
        }
    }

    @Override
    public final void NetworkError(Request<?> request, VolleyError volleyError) {
        for (RequestListener listener : listeners) {
            if (listener.matches(request)) {
                listener.callback.NetworkError(request, volleyError);
            }
        }
    }

    @Override
    public final void NoConnectionError(Request<?> request) {
        for (RequestListener listener : listeners) {
            if (listener.matches(request)) {
                listener.callback.NoConnectionError(request);
            }
        }
    }

    /**
     * Pairs a callback with an optional list of request classes that decides which requests the
     * callback receives.
     */
    static class RequestListener {
        private valueOf callback;
        private List<Class> requestTypes;

        RequestListener() {
        }

        // A missing or empty type filter matches every request.
        public boolean matches(Request<?> request) {
            boolean matched = false;
            List<Class> list = this.requestTypes;
            if (list == null || list.isEmpty()) {
                return true;
            }
            // Stops at the first class the request is an instance of, and subclasses count. For
            // example, a filter holding only Request.class matches any request, while a filter of
            // unrelated classes returns false once the iterator runs out.
            Iterator<Class> it = this.requestTypes.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().isInstance(request)) {
                    matched = true;
                    break;
                }
            }
            return matched;
        }
    }
}
