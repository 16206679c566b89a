package com.netflix.mediaclient.service.msl.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.netflix.android.volley.Request;
import com.netflix.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.NetflixStatus;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.webclient.model.leafs.game.RenewSSOTokenResponse;
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A request to the backend's API carried by the message-security layer. The HTTP stack hands it to
 * ParseError(headers), which posts the body (logEvent()) to the API URL and returns the answer; the
 * answer's text is parsed by values(String) and delivered by values(T); a failure becomes a status
 * for AuthFailureError(Status).
 */
public abstract class MSLVolleyRequest<T> extends Request<T> implements com.netflix.mediaclient.c.valueOf {
    private volatile String apiUrl;
    private com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry credentials;

    protected MSLVolleyRequest() {
        super(Method.POST, "");
        setShouldCache(false);
    }

    /**
     * Sets the user the request is sent for (a logout names the user it signs out). Message
     * protection would carry the user's authentication data; requests here go without it.
     */
    public final void NetworkError(com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry credentials) {
        this.credentials = credentials;
    }

    /** Sets the URL the request is posted to; the MSL agent sets it when it takes the request. */
    public final void attach(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    /** Parses the answer's text. */
    public abstract T values(String response) throws VolleyError;

    /** Delivers the parsed answer. */
    public abstract void values(T response);

    /** Reports a failure. */
    public abstract void AuthFailureError(Status status);

    /** The GraphQL document. */
    public abstract String dumpEvent();

    /** What the request is for (a com.netflix.mediaclient.net.NetworkRequestType), or null when it names none. */
    public Object ServerError() {
        return null;
    }

    /** The body posted: the document as a GraphQL request. */
    public String logEvent() {
        return "{\"query\":" + JSONObject.quote(dumpEvent()) + "}";
    }

    /** The request's name. */
    public String getSession() {
        return getClass().getSimpleName();
    }

    /** Adds the request's own headers. */
    public void AuthFailureError(Map<String, String> headers) {
    }

    public boolean shouldSample() {
        return false;
    }

    /** The request's own headers. */
    public final Map<String, String> send() {
        Map<String, String> headers = new HashMap<>();
        AuthFailureError(headers);
        return headers;
    }

    /**
     * Sends the request: posts logEvent() as UTF-8 JSON with the given and the request's own headers
     * to the API URL and returns the answer's body and headers. An answer of 400 or more throws an
     * IOException whose cause is a ServerError with that status.
     */
    public RenewSSOTokenResponse ParseError(Map<String, String> additionalHeaders) throws IOException {
        if (apiUrl == null) {
            throw new IOException("No API URL: the request was not attached by the MSL agent");
        }
        Map<String, String> headers = new HashMap<>(additionalHeaders);
        headers.putAll(send());
        headers.put("Content-Type", "application/json; charset=utf-8");
        byte[] payload = logEvent().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setConnectTimeout(getTimeoutMs());
            connection.setReadTimeout(getTimeoutMs());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            NetworkError(connection);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? new byte[0] : RenewSSOTokenResponse.readBytes(in);
            if (status >= 400) {
                throw new IOException("HTTP " + status, new com.android.volley.ServerError(
                        new NetworkResponse(status, body, false, 0, null)));
            }
            return new RenewSSOTokenResponse(body, connection.getHeaderFields());
        } finally {
            connection.disconnect();
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(values(new String(response.data, StandardCharsets.UTF_8)), null);
        } catch (VolleyError e) {
            return Response.error(e);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        values(response);
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        AuthFailureError(new NetflixStatus(statusCodeOf(error)));
    }

    /** The status of a failed request: a server error, no connection, or the network failure that caused it. */
    private static StatusCode statusCodeOf(com.android.volley.VolleyError error) {
        Throwable cause = error.getCause();
        if (error instanceof StatusCodeError) {
            return ((StatusCodeError) error).AuthFailureError();
        } else if (cause != null && cause.getCause() instanceof com.android.volley.ServerError) {
            return StatusCode.SERVER_ERROR;
        } else if (error instanceof com.android.volley.ServerError) {
            return StatusCode.SERVER_ERROR;
        } else if (cause instanceof UnknownHostException) {
            return StatusCode.NET_UNKNOWN_HOST_EXCEPTION;
        } else if (cause instanceof ConnectException) {
            return StatusCode.NET_CONNECTION_EXCEPTION;
        } else if (error instanceof com.android.volley.TimeoutError || cause instanceof SocketTimeoutException) {
            return StatusCode.NET_SOCKET_TIMEOUT_EXCEPTION;
        } else if (error instanceof com.android.volley.NoConnectionError) {
            return StatusCode.NO_CONNECTIVITY;
        } else if (error instanceof VolleyError) {
            return StatusCode.RESPONSE_PARSE_ERROR;
        }
        return StatusCode.NETWORK_ERROR;
    }
}
