package com.netflix.mediaclient.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Passes tokens found in MSL response headers on to a token handler. */
public final class MslCallbacks implements com.netflix.msl.client.c.AuthFailureError, com.netflix.msl.client.c.Request {
    /**
     * Set only by the one-argument constructor.
     */
    private com.netflix.msl.client.d.AuthFailureError tokenHandler;

    /**
     * Generates a new callback object that calls the corresponding methods on the given
     * {@link com.netflix.msl.client.d.AuthFailureError}.
     * 
     * @param tokenHandler Token handler, for handling device tokens.
     */
    public MslCallbacks(com.netflix.msl.client.d.AuthFailureError tokenHandler) {
        this.tokenHandler = tokenHandler;
    }

    @SuppressWarnings("resource")
    @Override
    public final void AuthFailureError(Map<String, List<String>> headers) {
        // Sanity.
        if (headers == null)
            return;

        headers.size();
        // Every header is checked against both token names. Names are compared case-insensitively
        // because HTTP header names are case-insensitive.
        for (Iterator<String> headersIter = headers.keySet().iterator(); headersIter.hasNext();) {
            final String key = headersIter.next();
            final List<String> list = headers.get(key);

            // Convert the list to a string.
            String value = null;
            // A null value list yields no token call. An empty list gives "", which is still
            // passed on.
            if (list != null) {
                final StringBuilder sb = new StringBuilder();
                boolean first = true;
                for (String v : list) {
                    // The separator goes before every value except the first, so ["a", "b"]
                    // becomes "a, b".
                    if (first)
                        first = false;
                    else
                        sb.append(", ");
                    sb.append(v);
                }
                value = sb.toString();
            }

            // Replace the device ID token.
            if ("x-netflix-deviceidtoken".equalsIgnoreCase(key) && value != null && tokenHandler != null) {
                tokenHandler.NetworkError(value);
            }

            // Replace the SSO token.
            if ("x-netflix-ssotoken".equalsIgnoreCase(key) && value != null && tokenHandler != null) {
                tokenHandler.AuthFailureError(value);
            }
        }
    }

    @SuppressWarnings("resource")
    @Override
    public final void valueOf(com.netflix.msl.io.removeExclusiveContext algorithm, InputStream response) {
        // Sanity.
        if (algorithm == null || response == null)
            return;
        // Algorithms of any other type are ignored without reporting anything.
        if (!(algorithm instanceof com.netflix.msl.client.c.ServerError))
            return;

        // Handle headers.
        final com.netflix.msl.client.c.ServerError http = (com.netflix.msl.client.c.ServerError)algorithm;
        final Map<String,List<String>> headers = http.NetworkError(response.hashCode());
        this.AuthFailureError(headers);
    }

    public MslCallbacks() {}
    
    /**
     * Reads and returns all bytes from the given input stream.
     * 
     * @param is the input stream to read.
     * @return the byte array of bytes read from the input stream.
     * @throws IOException if reading from the stream fails.
     */
    public static byte[] readAllBytes (InputStream is) throws IOException {
        final ByteArrayOutputStream zos = new ByteArrayOutputStream();
        // Reads 16 KiB chunks until end of stream, so this blocks until the stream ends. The
        // stream is not closed here, so closing it is the caller's job.
        final byte[] buffer = new byte[16384];
        // read() may fill only part of the buffer, so only the first read bytes are written.
        for (int read = -1; (read = is.read(buffer)) != -1;) {
            zos.write(buffer, 0, read);
        }
        final byte[] bytes = zos.toByteArray();
        return bytes;
    }
}
