/*
 * Runs HTTP requests on HurlStack but passes each response through an Apache HttpResponse, so a
 * subclass can take over running a request or opening its connection. executeRequest calls
 * JSONException. JSONException stores the request in a thread-local, runs HurlStack's
 * executeRequest and converts the result, which executeRequest then converts back. Meanwhile
 * createConnection reads the thread-local and calls ParseError(url, request). Each time the call
 * passes between the two request types, an AuthFailureError is rethrown as the other package's
 * class.
 */
package com.netflix.android.volley.e;

import com.android.volley.Header;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.netflix.android.volley.Request;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.ProtocolVersion;

/**
 * The HTTP stack over HttpURLConnection. A subclass may answer a request itself in
 * JSONException(request, headers); connections come from ParseError(url).
 */
public class Request$ResourceLocationType extends HurlStack {
    /** Rewrites a request's URL before it is opened. */
    public interface NoConnectionError extends HurlStack.UrlRewriter {
    }

    /**
     * Per thread, because several dispatcher threads may run requests at once; it is set only
     * while super.executeRequest runs.
     */
    private final ThreadLocal<Request<?>> current = new ThreadLocal<>();

    public Request$ResourceLocationType(NoConnectionError urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }

    /** Performs the request over HTTP. */
    public org.apache.http.HttpResponse JSONException(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, com.netflix.android.volley.AuthFailureError {
        HttpResponse response;
        current.set(request);
        try {
            response = super.executeRequest(request, additionalHeaders);
        } catch (com.android.volley.AuthFailureError e) {
            throw new com.netflix.android.volley.AuthFailureError(e.getMessage(), e);
        } finally {
            // Cleared in finally, even when the request fails, so a later connection on this
            // thread is not tied to a finished request.
            current.remove();
        }
        // HTTP/1.1 and an empty reason phrase are fixed here, since only the status code is
        // carried over.
        BasicHttpResponse out = new BasicHttpResponse(new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1), response.getStatusCode(), ""));
        for (Header header : response.getHeaders()) {
            out.addHeader(header.getName(), header.getValue());
        }
        // Without content no entity is set, so executeRequest returns a response with no body.
        if (response.getContent() != null) {
            BasicHttpEntity entity = new BasicHttpEntity();
            entity.setContent(response.getContent());
            entity.setContentLength(response.getContentLength());
            out.setEntity(entity);
        }
        return out;
    }

    /**
     * Final, so subclasses change behaviour through JSONException and ParseError instead.
     */
    @Override
    public final HttpResponse executeRequest(com.android.volley.Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, com.android.volley.AuthFailureError {
        org.apache.http.HttpResponse response;
        try {
            // The request must be a com.netflix.android.volley.Request, or this cast throws
            // ClassCastException.
            response = JSONException((Request<?>) request, additionalHeaders);
        } catch (com.netflix.android.volley.AuthFailureError e) {
            throw new com.android.volley.AuthFailureError(e.getMessage(), e);
        }
        List<Header> headers = new ArrayList<>();
        for (org.apache.http.Header header : response.getAllHeaders()) {
            headers.add(new Header(header.getName(), header.getValue()));
        }
        int status = response.getStatusLine().getStatusCode();
        if (response.getEntity() == null) {
            return new HttpResponse(status, headers);
        }
        // The length started as an int and was only widened on the way through, so narrowing it
        // back keeps its value.
        return new HttpResponse(status, headers, (int) response.getEntity().getContentLength(), response.getEntity().getContent());
    }

    @Override
    protected final HttpURLConnection createConnection(URL url) throws IOException {
        Request<?> request = current.get();
        // Null means no JSONException call is running on this thread, so only the URL is passed
        // on.
        return request == null ? ParseError(url) : ParseError(url, request);
    }

    /** Opens a connection to the URL. */
    public HttpURLConnection ParseError(URL url) throws IOException {
        return super.createConnection(url);
    }

    /** Opens the connection for a request. */
    public HttpURLConnection ParseError(URL url, Request<?> request) throws IOException {
        // By default the request is ignored; an override can use it to set up the connection.
        return ParseError(url);
    }
}
