package com.netflix.android.org.json;

/**
 * Stand-in for the JSON library that the vendor's code carries repackaged (no registry serves that
 * copy): its JSON array, under the names its callers use. Hands the work on to the platform's
 * {@link org.json.JSONArray}.
 */
public class NetworkError {
    final org.json.JSONArray json;

    public NetworkError() {
        json = new org.json.JSONArray();
    }

    public NetworkError(String source) throws JSONException {
        try {
            json = new org.json.JSONArray(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    NetworkError(org.json.JSONArray json) {
        this.json = json;
    }

    /** The length. */
    public int NetworkError() {
        return json.length();
    }

    /** The length. */
    public int NoConnectionError() {
        return json.length();
    }

    /** The object at the index, or null when it holds none. */
    public AuthFailureError NetworkError(int index) {
        org.json.JSONObject value = json.optJSONObject(index);
        return value == null ? null : new AuthFailureError(value);
    }

    /** The value at the index (objects as {@link ParseError}). */
    public Object NoConnectionError(int index) {
        return ParseError.wrapValue(json.opt(index));
    }

    /** Appends a value. */
    public NetworkError NetworkError(Object value) {
        json.put(AuthFailureError.unwrap(value));
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
