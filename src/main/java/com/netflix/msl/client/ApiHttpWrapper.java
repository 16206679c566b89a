/*
 * Holds an HTTP response's version, headers, status code and body bytes, with value-based equality
 * and hashing. equals and hashCode compare the body by array content and the version and headers
 * by equals, with null equal only to null.
 */
package com.netflix.msl.client;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;

/**
 * @param version HTTP version
 * @param headers response headers
 * @param status HTTP status code
 * @param data payload
 */
public final class ApiHttpWrapper {

    public ApiHttpWrapper(String version, Map<String, String> headers, int status, byte[] data) {
        this.version = version;
        this.headers = headers;
        this.status = status;
        // The array and map are kept as given, so later changes by the caller show through
        // getData, equals and hashCode.
        this.data = data;
    }

    public final String dataAsString() {
        // Decodes the body as UTF-8; malformed bytes become replacement characters, and a null
        // body throws NullPointerException.
        return new String(data, Charset.forName("UTF-8"));
    }
    public final int getStatus() {
        return this.status;
    }
    public final byte[] getData() {
        return this.data;
    }
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ApiHttpWrapper)) return false;
        final ApiHttpWrapper other = (ApiHttpWrapper)o;
        if (this.status != other.status) return false;
        if (this.version == null ? other.version != null : !this.version.equals(other.version)) return false;
        if (this.headers == null ? other.headers != null : !this.headers.equals(other.headers)) return false;
        if (!Arrays.equals(this.data, other.data)) return false;
        return true;
    }
    @Override
    public final int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Example with status 200 and every other field null: 59+200=259, then 259*59+43=15324,
        // 15324*59+43=904159, and 904159*59+0=53345381.
        result = result * PRIME + this.status;
        result = result * PRIME + (this.version == null ? 43 : this.version.hashCode());
        result = result * PRIME + (this.headers == null ? 43 : this.headers.hashCode());
        result = result * PRIME + Arrays.hashCode(this.data);
        return result;
    }
    @Override
    public final String toString() {
        // The body is printed as a list of signed byte values, not as decoded text.
        return "ApiHttpWrapper(version=" + this.version + ", headers=" + this.headers + ", status=" + this.status + ", data=" + Arrays.toString(this.data) + ")";
    }
    private final String version;
    private final Map<String, String> headers;
    private final int status;
    private final byte[] data;
}
