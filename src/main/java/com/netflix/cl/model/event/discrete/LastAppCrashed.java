/*
 * A discrete logging event that carries an error text for a crash of the app. toJSONObject extends
 * the parent's JSON with the error, stored under a key string that decode builds at runtime from
 * ENCODED.
 */
package com.netflix.cl.model.event.discrete;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.b.e.values;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LastAppCrashed extends DiscreteEvent {
    private static char[] ENCODED = {};
    private static long XOR_KEY = 7215758948229561512L;
    /**
     * Error text written into the JSON by toJSONObject.
     */
    private String error;

    public LastAppCrashed(String error) {
        super();
        this.addContextType("LastAppCrashed");
        this.error = error;
    }

    // Decodes an obfuscated string from ENCODED.
    private static String decode(int length, char key, int offset) {
        String s;
        // The loop counter is a shared static in values, so the whole loop runs under the lock on
        // values.NoConnectionError.
        synchronized (values.NoConnectionError) {
            char[] chars = new char[length];
            values.AuthFailureError = 0;
            while (values.AuthFailureError < length) {
                // Each char is XORed with its index times XOR_KEY and with key, then narrowed to
                // the low 16 bits.
                chars[values.AuthFailureError] = (char) (int) (ENCODED[values.AuthFailureError + offset]
                        ^ values.AuthFailureError * XOR_KEY ^ key);
                values.AuthFailureError++;
            }
            s = new String(chars);
        }
        return s;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();
        int length = TextUtils.lastIndexOf("", '0', 0, 0) + 6;
        long uptimeMillis = SystemClock.uptimeMillis();
        // key is 61316 minus the sign of uptimeMillis: 61315 when positive, 61316 at zero, 61317
        // when negative.
        char key = (char) (61316 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
        int offset = View.combineMeasuredStates(0, 0);
        // The decoded key is interned, then passed with this.error to ExtCLUtils.addStringToJson.
        ExtCLUtils.addStringToJson(json, decode(length, key, offset).intern(), this.error);
        return json;
    }
}
