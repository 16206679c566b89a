package com.netflix.android.volley.b;

import com.android.volley.NetworkResponse;
import com.netflix.android.volley.Request;
import com.netflix.android.volley.VolleyError;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The network that performs each request through an HTTP stack. Subclasses see the headers the
 * stack is given (JSONException(request, headers)) and may wrap the whole exchange
 * (NetworkError(request)).
 */
public abstract class valueOf extends com.android.volley.toolbox.BasicNetwork {
    protected valueOf(com.android.volley.toolbox.HttpStack httpStack) {
        this(new HeaderStack(httpStack));
    }

    private valueOf(HeaderStack stack) {
        super(stack);
        stack.network = this;
    }

    /** Called with the request and the headers the stack adds to it, before it is sent. */
    public abstract void JSONException(Request<?> request, Map<String, String> headers);

    /** Performs the request and returns its response. */
    public com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError NetworkError(Request<?> request) throws VolleyError {
        try {
            NetworkResponse response = super.performRequest(request);
            return new com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError(response.statusCode, response.data, response.headers, response.notModified);
        } catch (VolleyError e) {
            throw e;
        } catch (com.android.volley.VolleyError e) {
            throw new Failure(e);
        }
    }

    @Override
    public final NetworkResponse performRequest(com.android.volley.Request<?> request) throws com.android.volley.VolleyError {
        try {
            com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError response = NetworkError((Request<?>) request);
            return new NetworkResponse(response.JSONException_3, response.AuthFailureError_3, response.valueOf, response.NetworkError);
        } catch (Failure e) {
            throw (com.android.volley.VolleyError) e.getCause();
        }
    }

    /** A failure of Volley's own kind, carried through NetworkError(request) and rethrown as it was. */
    private static final class Failure extends VolleyError {
        Failure(com.android.volley.VolleyError cause) {
            super(cause);
        }
    }

    private static final class HeaderStack implements com.android.volley.toolbox.HttpStack {
        private final com.android.volley.toolbox.HttpStack stack;
        private valueOf network;

        HeaderStack(com.android.volley.toolbox.HttpStack stack) {
            this.stack = stack;
        }

        @Override
        public org.apache.http.HttpResponse performRequest(com.android.volley.Request<?> request, Map<String, String> additionalHeaders)
                throws IOException, com.android.volley.AuthFailureError {
            Map<String, String> headers = new HashMap<>(additionalHeaders);
            network.JSONException((Request<?>) request, headers);
            return stack.performRequest(request, headers);
        }
    }
}
