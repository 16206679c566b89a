/*
 * Records a failed session action, passing the session to the parent and keeping an error string.
 * toJSONObject adds the error to the parent's JSON under a key from decode, with a length derived
 * from a key code lookup. decode undoes a 16-round cipher on char pairs using the four static key
 * chars, then keeps only the requested number of chars.
 */
package com.netflix.cl.model.event.session.action;

import android.view.KeyEvent;

import com.d.e.eventAdded;
import com.netflix.cl.model.event.session.Session;
import com.netflix.cl.model.event.session.SessionEnded;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionFailed extends SessionEnded {
    // Key parts for the encoded strings
    private static char keyA = '\uad67';
    private static char keyB = '\u3a5e';
    private static char keyC = '\ue0f0';
    // Counters that only steer which branch the obfuscated code takes
    private static int branchState = 1;
    /**
     * Never assigned here, so next is always 27; 27 % 2 is 1, so length is the key code plus 5.
     */
    private static int branchSeed;
    private static char keyD = '\ub27f';

    private String error;
    
    public ActionFailed(Session session, String error) {
        super(session);
        
        addContextType("ActionFailed");
        
        this.error = error;
    }
    
    @Override
    public JSONObject toJSONObject() throws JSONException {
        int next = branchSeed + 27;
        branchState = next % 128;
        JSONObject jsonObject;
        int length;
        if ((next % 2 == 0 ? 1 : 0) != 0) {
            jsonObject = super.toJSONObject();
            length = 4 << KeyEvent.keyCodeFromString("");
        } else {
            jsonObject = super.toJSONObject();
            length = KeyEvent.keyCodeFromString("") + 5;
        }
        addStringToJson(jsonObject, decode("", length).intern(), this.error);
        
        return jsonObject;
    }

    // Decodes an obfuscated string with a 16-round block cipher over character pairs
    private static String decode(String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (eventAdded.valueOf) {
            char[] decoded = new char[chars.length];

            eventAdded.NetworkError = 0;
            char[] block = new char[2];
            while (eventAdded.NetworkError < chars.length) {
                block[0] = chars[eventAdded.NetworkError];
                block[1] = chars[eventAdded.NetworkError + 1];
                // sum starts at 58224 and drops by 40503 each round in int arithmetic; each round
                // undoes block[1] before block[0], and the compound subtraction truncates both to
                // 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + keyB ^ (block[0] >>> 5) + keyD;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + keyA ^ (block[1] >>> 5) + keyC;
                    sum -= 40503;
                }
                decoded[eventAdded.NetworkError] = block[0];
                decoded[eventAdded.NetworkError + 1] = block[1];
                // Pairs are read two at a time, so the input length must be even.
                eventAdded.NetworkError += 2;
            }
            // Only the first length chars of the decoded array form the result.
            result = new String(decoded, 0, length);
        }
        return result;
    }
}
