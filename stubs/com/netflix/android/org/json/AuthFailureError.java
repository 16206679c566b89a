package com.netflix.android.org.json;

/**
 * Stand-in for the JSON library that the vendor's code carries repackaged (no registry serves that
 * copy): its JSON object, under the names its callers use. Hands the work on to the platform's
 * {@link org.json.JSONObject}. Only the members the code calls.
 */
public class AuthFailureError {
    final org.json.JSONObject json;

    public AuthFailureError() {
        json = new org.json.JSONObject();
    }

    AuthFailureError(org.json.JSONObject json) {
        this.json = json;
    }

    /** Object values come back under this class's own type, arrays as {@link NetworkError}. */
    Object wrap(Object value) {
        if (value instanceof org.json.JSONObject) return new AuthFailureError((org.json.JSONObject) value);
        if (value instanceof org.json.JSONArray) return new NetworkError((org.json.JSONArray) value);
        return value;
    }

    static Object unwrap(Object value) {
        if (value instanceof AuthFailureError) return ((AuthFailureError) value).json;
        if (value instanceof NetworkError) return ((NetworkError) value).json;
        return value;
    }

    /** The text under the key, or null when there is none. */
    public String valueOf(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    public AuthFailureError valueOf(String key, Object value) {
        try {
            json.put(key, unwrap(value));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
