/*
 * Builds a discrete event for a mobile game error from an error type and an error object given at
 * construction. toJSONObject starts from the parent's JSON, adds the error type under "errorType",
 * then adds the error under a key that decode rebuilds. decode copies a slice of encodedChars and
 * then, in a fixed order, unpacks it by flag bytes, rotates it, reverses it and subtracts a shift.
 * All of this runs under a lock on a shared object whose static counter serves as its loop index.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.d.e.Request$ResourceLocationType;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.mobile.ErrorType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorOccurred extends DiscreteEvent {
    
    // Counters that only steer which branch the obfuscated code takes
    private static int branchSeed;
    /**
     * branchSeed is never assigned in this class, so it stays 0; each call computes next as 7 and
     * stores 7 % 128 = 7 here.
     */
    private static int branchState = 1;
    // Source characters for the encoded strings
    private static char[] encodedChars = {};
    private ErrorType errorType;
    private com.netflix.cl.model.game.mobile.Error error;
    
    /**
     * The context type is registered first, and only then are both fields stored as given.
     */
    public ErrorOccurred(ErrorType errorType, com.netflix.cl.model.game.mobile.Error error) {
        addContextType("game.mobile.ErrorOccurred");
        
        this.errorType = errorType;
        this.error = error;
    }
    
    @Override
    public JSONObject toJSONObject() throws JSONException {
        // With branchSeed at 0, next is 7 and 7 % 2 is 1, so the else branch runs and decode is
        // called with reverse set.
        int next = branchSeed + 7;
        branchState = next % 128;
        JSONObject jsonObject;
        String key;
        
        if (next % 2 == 0) {
            jsonObject = super.toJSONObject();

            ExtCLUtils.addObjectToJson(jsonObject, "errorType", this.errorType);

            key = decode(false, "", new int[]{});
        } else {
            jsonObject = super.toJSONObject();

            ExtCLUtils.addObjectToJson(jsonObject, "errorType", this.errorType);

            key = decode(true, "", new int[]{});
        }
        
        // intern hands back the canonical instance of the decoded key, so repeated calls reuse one
        // string.
        ExtCLUtils.addObjectToJson(jsonObject, key.intern(), this.error);
        
        return jsonObject;
    }

    // Decodes an obfuscated string; params holds offset, length, shift and rotation
    private static String decode(boolean reverse, String flags, int[] params) {
        try {
            byte[] flagBytes = flags != null ? flags.getBytes("ISO-8859-1") : null;
            String result;
            // The loops below use the shared static NetworkError as their index, so two decode
            // calls here cannot interleave on that counter.
            synchronized (Request$ResourceLocationType.AuthFailureError) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = encodedChars;
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                if (flagBytes != null) {
                    char[] unpacked = new char[length];
                    Request$ResourceLocationType.NetworkError = 0;
                    char previous = '\0';
                    while (Request$ResourceLocationType.NetworkError < length) {
                        if (flagBytes[Request$ResourceLocationType.NetworkError] == 1) {
                            // Each output char is twice the input char plus the flag bit, minus
                            // the previous output char; for example inputs 50 and 60 with flags 1
                            // and 0 give 101, then 120 - 101 = 19.
                            unpacked[Request$ResourceLocationType.NetworkError] = (char) ((chars[Request$ResourceLocationType.NetworkError] << 1) + 1 - previous);
                        } else {
                            unpacked[Request$ResourceLocationType.NetworkError] = (char) ((chars[Request$ResourceLocationType.NetworkError] << 1) - previous);
                        }
                        previous = unpacked[Request$ResourceLocationType.NetworkError];
                        Request$ResourceLocationType.NetworkError++;
                    }
                    chars = unpacked;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // A left rotation: for length 5 and rotation 2, rest is 3, so "abcde" becomes
                    // "cdeab".
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    Request$ResourceLocationType.NetworkError = 0;
                    while (Request$ResourceLocationType.NetworkError < length) {
                        reversed[Request$ResourceLocationType.NetworkError] = chars[(length - Request$ResourceLocationType.NetworkError) - 1];
                        Request$ResourceLocationType.NetworkError++;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    Request$ResourceLocationType.NetworkError = 0;
                    while (Request$ResourceLocationType.NetworkError < length) {
                        // params[2] is the same value as shift, which is subtracted from every
                        // char.
                        chars[Request$ResourceLocationType.NetworkError] = (char) (chars[Request$ResourceLocationType.NetworkError] - params[2]);
                        Request$ResourceLocationType.NetworkError++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw is never reached, but it lets the method
            // compile without a return.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes the cast a no-op, so checked exceptions such as the encoding error
        // from getBytes leave without being declared.
        throw (T) thrown;
    }
}
