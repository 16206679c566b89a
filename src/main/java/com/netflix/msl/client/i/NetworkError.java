package com.netflix.msl.client.i;

import java.util.List;

/**
 * Text helpers of the client: whether a text is empty, and a header's values as one text.
 */
public final class NetworkError {
    private NetworkError() {
    }

    /** True when the text is null or holds only white space. */
    public static boolean NetworkError(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The values joined by ", ", as an HTTP header lists them; null for no list. */
    public static String values(List<?> values) {
        if (values == null) return null;
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(value);
        }
        return sb.toString();
    }
}
