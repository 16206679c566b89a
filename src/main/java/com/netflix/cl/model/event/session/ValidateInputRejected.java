package com.netflix.cl.model.event.session;

import android.text.AndroidCharacter;
import android.view.KeyEvent;

import com.d.e.TimeoutError;
import com.netflix.cl.model.event.session.action.ValidateInput;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateInputRejected extends SessionEnded {
    
    // Counters that only steer which branch the obfuscated code takes
    private static int branchSeed;
    private static int branchState = 1;
    // Lookup table and grid width for the encoded strings
    private static char[] cipherTable = {};
    private static char gridWidth = '\u0002';

    private String error;
    
    public ValidateInputRejected(ValidateInput validateInput, String error) {
        super(validateInput);
        
        addContextType("ValidateInputRejected");
        
        this.error = error;
    }
    
    @Override
    public JSONObject toJSONObject() throws JSONException {
        int next = branchSeed + 51;
        branchState = next % 128;
        int parity = next % 2;
        JSONObject jsonObject = super.toJSONObject();

        ExtCLUtils.addStringToJson(jsonObject,
                decode("", 53 - AndroidCharacter.getMirror('0'),
                (byte) (63 - KeyEvent.normalizeMetaState(0))).intern(), this.error);
        int following = branchState + 121;
        branchSeed = following % 128;
        if ((following % 2 != 0 ? 25 : 99) != 25) {
            return jsonObject;
        }
        try {
            int length = ((Object[]) null).length;
            return jsonObject;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes an obfuscated string by character pairs over a lookup grid, then XORs it
    private static String decode(String encoded, int length, byte offset) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (TimeoutError.Request$ResourceLocationType) {
            char[] table = cipherTable;
            char width = gridWidth;
            char[] decoded = new char[length];
            int pairLength;
            if (length % 2 != 0) {
                pairLength = length - 1;
                decoded[pairLength] = (char) (chars[pairLength] - offset);
            } else {
                pairLength = length;
            }
            int index = 0;
            if (pairLength > 1) {
                TimeoutError.valueOf = 0;
                while (TimeoutError.valueOf < pairLength) {
                    TimeoutError.values = chars[TimeoutError.valueOf];
                    TimeoutError.JSONException = chars[TimeoutError.valueOf + 1];
                    if (TimeoutError.values == TimeoutError.JSONException) {
                        decoded[TimeoutError.valueOf] = (char) (TimeoutError.values - offset);
                        decoded[TimeoutError.valueOf + 1] = (char) (TimeoutError.JSONException - offset);
                    } else {
                        TimeoutError.AuthFailureError = TimeoutError.values / width;
                        TimeoutError.ServerError = TimeoutError.values % width;
                        TimeoutError.NetworkError = TimeoutError.JSONException / width;
                        TimeoutError.NoConnectionError = TimeoutError.JSONException % width;
                        if (TimeoutError.ServerError == TimeoutError.NoConnectionError) {
                            TimeoutError.AuthFailureError = (TimeoutError.AuthFailureError + width - 1) % width;
                            TimeoutError.NetworkError = (TimeoutError.NetworkError + width - 1) % width;
                            int first = TimeoutError.AuthFailureError * width + TimeoutError.ServerError;
                            int second = TimeoutError.NetworkError * width + TimeoutError.NoConnectionError;
                            decoded[TimeoutError.valueOf] = table[first];
                            decoded[TimeoutError.valueOf + 1] = table[second];
                        } else if (TimeoutError.AuthFailureError == TimeoutError.NetworkError) {
                            TimeoutError.ServerError = (TimeoutError.ServerError + width - 1) % width;
                            TimeoutError.NoConnectionError = (TimeoutError.NoConnectionError + width - 1) % width;
                            int first = TimeoutError.AuthFailureError * width + TimeoutError.ServerError;
                            int second = TimeoutError.NetworkError * width + TimeoutError.NoConnectionError;
                            decoded[TimeoutError.valueOf] = table[first];
                            decoded[TimeoutError.valueOf + 1] = table[second];
                        } else {
                            int first = TimeoutError.AuthFailureError * width + TimeoutError.NoConnectionError;
                            int second = TimeoutError.NetworkError * width + TimeoutError.ServerError;
                            decoded[TimeoutError.valueOf] = table[first];
                            decoded[TimeoutError.valueOf + 1] = table[second];
                        }
                    }
                    TimeoutError.valueOf += 2;
                }
            }
            for (; index < length; index++) {
                decoded[index] ^= 0x359a;
            }
            result = new String(decoded);
        }
        return result;
    }
}
