package com.netflix.msl.d;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): a server error turned into the app's error form: its code, URL, response, cache entry
 * and body. Only the
 * members the code calls.
 */
public final class VolleyError implements ParseError {
    public final String code;
    public final String url;
    public final com.netflix.msl.j.NetworkError response;
    public final Object cacheEntry;
    public final byte[] body;

    public VolleyError(String code, String url, com.netflix.msl.j.NetworkError response, Object cacheEntry, byte[] body) {
        this.code = code;
        this.url = url;
        this.response = response;
        this.cacheEntry = cacheEntry;
        this.body = body;
    }
}
