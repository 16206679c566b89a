/*
 * Wraps a JSON string as a discrete logging event. The constructor parses the data once, and
 * toJSONObject later copies each top-level key of the parsed object onto the base event's JSON.
 * When the data is not valid JSON, parsing yields a one-entry object holding the error message,
 * the parsed flag turns false, and the event gets the "ExceptionOccurred" context type instead of
 * the caller's type. The static fields feed the private string builder that produces that entry's
 * key.
 */
package com.netflix.nfgsdk.internal.e;

import android.graphics.Color;
import android.view.ViewConfiguration;

import com.d.e.ParseError;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class values extends DiscreteEvent {
    private static int charKey = 1664851077;
    private static int lastSequence = 0;
    private static int sequence = 1;
    private static short[] shortTable;
    private static byte[] byteTable = new byte[]{-119, -125, -122, -109, 0};
    private static int tableOffset = 682141399;
    private static int lengthBias = 21;
    /**
     * Parsed form of the constructor's data, or the one-entry error object. It is set once in the
     * constructor and read by toJSONObject.
     */
    private final JSONObject eventJson;
    /**
     * Set by parseEventJson before the constructor reads it: true after a successful parse, false
     * when JSONException was caught.
     */
    private boolean parsed = true;

    public values(String exceptionType, String data) {
        // parseEventJson must run before the check below, because that call is what sets parsed.
        this.eventJson = parseEventJson(exceptionType, data);
        if (this.parsed) {
            addContextType(exceptionType);
        } else {
            addContextType("ExceptionOccurred");
        }
    }

    @Override
    public final JSONObject toJSONObject() throws JSONException {
        int i = sequence + 115;
        lastSequence = i % 128;
        int i1 = i % 2;
        // Starting from the base event's JSON keeps the fields DiscreteEvent adds. Each key of
        // eventJson is then copied onto it, and the ExtCLUtils helpers decide how a clashing key
        // is handled.
        JSONObject jSONObject = super.toJSONObject();
        Iterator<String> it = this.eventJson.keys();
        while (it.hasNext()) {
            int i2 = sequence + 81;
            lastSequence = i2 % 128;
            String next;
            Object obj;
            if (i2 % 2 == 0) {
                next = it.next();
                obj = this.eventJson.get(next);
                if (obj instanceof JSONObject) {
                    ExtCLUtils.addJsonToJson(jSONObject, next, (JSONObject) obj);
                    continue;
                }
            } else {
                // sequence always stays odd, so this branch is never taken
                next = it.next();
                obj = this.eventJson.get(next);
                boolean z = obj instanceof JSONObject;
                ((values) null).superHashCode();
                if (z) {
                    ExtCLUtils.addJsonToJson(jSONObject, next, (JSONObject) obj);
                    continue;
                }
            }
            // Values that are neither objects nor arrays fall through to addObjectToJson below.
            // This includes strings, numbers, booleans and JSONObject.NULL.
            if (obj instanceof JSONArray) {
                int i3 = lastSequence + 15;
                sequence = i3 % 128;
                ExtCLUtils.addJsonArrayToJson(jSONObject, next, (JSONArray) obj);
                if (i3 % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
                continue;
            }
            ExtCLUtils.addObjectToJson(jSONObject, next, obj);
        }
        return jSONObject;
    }

    private JSONObject parseEventJson(String exceptionType, String data) {
        try {
            // Malformed data makes this throw JSONException, which is handled below, so a parse
            // error never reaches the constructor's caller.
            JSONObject jSONObject = new JSONObject(data);
            this.parsed = true;
            int i = sequence + 115;
            lastSequence = i % 128;
            int i1 = i % 2;
            return jSONObject;
        } catch (JSONException e) {
            // For example, type "Foo" gives "Error parsing event json for type Foo. ", and the
            // parser's message is appended to it as the map value.
            String format = String.format("Error parsing event json for type %s. ", exceptionType);
            HashMap hashMap = new HashMap();
            int blue = Color.blue(0);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            byte b = (byte) (1 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)));
            int scrollBarFadeDuration = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 682141399;
            int tapTimeout = -1664850976 - (ViewConfiguration.getTapTimeout() >> 16);
            float scrollFriction2 = ViewConfiguration.getScrollFriction();
            // The map's only key is built by decrypt from values read off ViewConfiguration and
            // Color. Interning it lets equal keys share one String instance.
            hashMap.put(decrypt(blue - 16, b, scrollBarFadeDuration, tapTimeout, (short) ((scrollFriction2 > 0.0f ? 1 : (scrollFriction2 == 0.0f ? 0 : -1)) + 121)).intern(), format + e.getMessage());
            // Cleared here so the constructor tags the event "ExceptionOccurred" instead of the
            // caller's type.
            this.parsed = false;
            // Returning an object rather than null means toJSONObject still emits a field, so the
            // failure shows up in the logged event.
            return new JSONObject(hashMap);
        }
    }

    // builds a string from the encoded table
    private static String decrypt(int i, byte b, int i2, int i3, short s) {
        String sb;
        // The build uses static fields of ParseError as scratch state, so it holds that class's
        // lock for the whole loop. Two callers at once would otherwise overwrite each other's
        // position and previous character.
        synchronized (ParseError.ParseError) {
            StringBuilder sb2 = new StringBuilder();
            int i4 = i + lengthBias;
            // A computed length of -1 means the real length is read from the table at tableOffset
            // + i2 instead.
            boolean z = i4 == -1;
            if (z) {
                if (byteTable != null) {
                    i4 = (byte) (byteTable[tableOffset + i2] + lengthBias);
                } else {
                    i4 = (short) (shortTable[tableOffset + i2] + lengthBias);
                }
            }
            // A length of zero or below yields an empty string.
            if (i4 > 0) {
                ParseError.AuthFailureError = tableOffset + ((i4 + i2) - 2) + (z ? 1 : 0);
                ParseError.valueOf = b;
                ParseError.values = (char) (charKey + i3);
                sb2.append(ParseError.values);
                ParseError.NetworkError = ParseError.values;
                ParseError.JSONException = 1;
                // Each further character is the previous character plus a table entry shifted by s
                // and XORed with b. The table is read backwards from AuthFailureError until i4
                // characters exist.
                while (ParseError.JSONException < i4) {
                    if (byteTable != null) {
                        ParseError.values = (char) (ParseError.NetworkError + ((byte) (byteTable[ParseError.AuthFailureError--] + s) ^ ParseError.valueOf));
                    } else {
                        ParseError.values = (char) (ParseError.NetworkError + ((short) (shortTable[ParseError.AuthFailureError--] + s) ^ ParseError.valueOf));
                    }
                    sb2.append(ParseError.values);
                    ParseError.NetworkError = ParseError.values;
                    ParseError.JSONException++;
                }
            }
            sb = sb2.toString();
        }
        return sb;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
