package com.netflix.android.org.json;

/**
 * Stand-in for the JSON library that the vendor's code carries repackaged (no registry serves that
 * copy): its parse/lookup error. It is the platform's {@link org.json.JSONException}, which does the
 * work.
 */
public class JSONException extends org.json.JSONException {
    public JSONException(String message) {
        super(message);
    }
}
