package com.netflix.android.org.json;

import java.util.Iterator;

/**
 * Stand-in for the JSON library that the vendor's code carries repackaged (no registry serves that
 * copy): the JSON object under the other names the code uses for it (keys, value lookup, the null
 * value). Hands the work on to the platform's {@link org.json.JSONObject}.
 */
public class ParseError extends AuthFailureError {
    /** The JSON null value. */
    public static final Object JSONException = org.json.JSONObject.NULL;

    ParseError(org.json.JSONObject json) {
        super(json);
    }

    @Override
    Object wrap(Object value) {
        return wrapValue(value);
    }

    /** Objects as this class, arrays as {@link NetworkError}. */
    static Object wrapValue(Object value) {
        if (value instanceof org.json.JSONObject) return new ParseError((org.json.JSONObject) value);
        return value instanceof org.json.JSONArray ? new NetworkError((org.json.JSONArray) value) : value;
    }

    /** The keys. */
    public Iterator<String> NetworkError() {
        return json.keys();
    }

    /** The value under the key (objects as this class), or null when there is none. */
    public Object NetworkError(String key) {
        return wrap(json.opt(key));
    }
}
