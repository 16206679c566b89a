/*
 * Adapts a Volley HTTP stack so that MSL requests skip the normal network path. For those
 * requests, the request object itself produces the body and headers, which are packaged as an
 * Apache HttpResponse with status 200. All other requests go to the superclass stack. Connections
 * on the ordinary path are opened through the injected HttpStackFactory, and each new connection
 * is handed to its request for further setup.
 */
package com.netflix.mediaclient.service.msl.volley;

import android.content.Context;

import com.netflix.android.volley.AuthFailureError;
import com.netflix.android.volley.Request;
import com.netflix.android.volley.e.Request$ResourceLocationType;
import com.netflix.mediaclient.service.webclient.model.leafs.game.RenewSSOTokenResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public final class ParseError extends com.netflix.android.volley.e.Request$ResourceLocationType{
    
    /**
     * Source of every HttpURLConnection this stack opens; set once in the constructor and shared
     * by all later connections.
     */
    private final com.netflix.mediaclient.net.HttpStackFactory connectionFactory;
    
    public ParseError(Context context, com.netflix.mediaclient.net.HttpStackFactory networkError, int timeoutMs) {
        // Chains onward with no NoConnectionError stack.
        this(context, networkError, null, 10000);
    }
    
    private ParseError(Context context, com.netflix.mediaclient.net.HttpStackFactory networkError, Request$ResourceLocationType.NoConnectionError stack, int timeoutMs) {
        // Leaves the SSLSocketFactory null, so the superclass is built without one.
        this(context, networkError, stack, null);
    }
    
    private ParseError(Context context, com.netflix.mediaclient.net.HttpStackFactory networkError, Request$ResourceLocationType.NoConnectionError stack, SSLSocketFactory sslSocketFactory) {
        super(stack, sslSocketFactory);
        connectionFactory = networkError;
        
        // A null context is rejected with IllegalStateException, but only after the superclass
        // constructor has run.
        if (context == null) {
            throw new IllegalStateException("If context is null!");
        }
    }
    
    // MSL requests produce their own response, which is wrapped into a synthetic 200 OK HTTP response.
    @Override
    public final HttpResponse JSONException(Request<?> request, Map<String, String> whenCalledTheStackExecuteRequest) throws IOException, AuthFailureError {

        if (request instanceof MSLVolleyRequest) {
            final MSLVolleyRequest MSLVolleyRequest = (MSLVolleyRequest) request;
            // The extra headers map goes to the request's ParseError method, which returns the
            // body bytes and header map used below.
            final RenewSSOTokenResponse MSLResponse = MSLVolleyRequest.ParseError(whenCalledTheStackExecuteRequest);
            final ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
            final BasicStatusLine statusLine = new BasicStatusLine(protocolVersion, 200, "OK");
            final HttpResponse response = new BasicHttpResponse(statusLine);
            final ByteArrayEntity entity = new ByteArrayEntity(MSLResponse.body);
            entity.setContentEncoding("identity");
            entity.setContentType("text/plain");
            response.setEntity(entity);
            // Each header list collapses into one Header, so the response carries exactly one
            // header per map key.
            response.setHeaders(toHeaders(MSLResponse.headers));
            return response;

        } else {
            return super.JSONException(request, whenCalledTheStackExecuteRequest);
        }
    }

    private static Header[] toHeaders(final Map<String, List<String>> asHeader) {
        // The array is sized to the map, and the loop fills one slot per entry, so no slot stays
        // null.
        final Header[] headers = new Header[asHeader.size()];
        int i = 0;
        for (final Map.Entry<String, List<String>> entry : asHeader.entrySet()) {
            final Header header = new Header() {

                @Override
                public HeaderElement[] getElements() throws ParseException {
                    // No parsed elements are offered; callers must use getValue for the content.
                    return new HeaderElement[0];
                }

                @Override
                public String getName() {
                    // Concatenating an empty string turns a null key into the text "null" instead
                    // of returning null.
                    return entry.getKey() + "";
                }

                @Override
                public String getValue() {
                    // A value list ["a", "b"] becomes the single value "a,b".
                    return android.text.TextUtils.join(",", entry.getValue());
                }
            };
            headers[i++] = header;
        }
        return headers;
    }
    
    @Override
    public final HttpURLConnection ParseError(URL url) throws IOException {
        // Every connection comes from the injected factory, not directly from the URL.
        return connectionFactory.NetworkError(url);
    }

    @Override
    public final HttpURLConnection ParseError(URL url, Request<?> request) throws IOException {
        HttpURLConnection connection = super.ParseError(url, request);
        // The superclass opens the connection first, and then the request can adjust it before it
        // is returned.
        request.NetworkError(connection);
        return connection;
    }
}
