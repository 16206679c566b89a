/*
 * Combines static helpers that test MSL error exceptions for specific internal codes with an
 * implementation of the interface the class declares. Each code check logs the exception's details
 * before comparing, and a null exception yields false. Most interface methods do nothing or return
 * null, an empty set or a fixed number. The real work is in the two overrides that check whether a
 * user ID token passes AuthFailureError against the given master token; they throw MslException
 * when it does not.
 */
package com.netflix.mediaclient.util;

import com.netflix.mediaclient.Log;
import com.netflix.msl.MslException;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class EventSender implements com.netflix.msl.f.valueOf
{
    /**
     * A null exception returns false. When the first code does not match, the details are logged a
     * second time before the 207014 comparison.
     */
    public static boolean hasInternalCode204042Or207014(final com.netflix.msl.b.JSONException ex) {
        if (ex != null) {
            logError(ex);
            if (ex.NetworkError() == 204042) {
                return true;
            }
        }
        if (ex != null) {
            logError(ex);
            if (ex.NetworkError() == 207014) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Follows the same pattern as the method above for one code, as do the two methods below: null
     * gives false, otherwise the exception is logged and then its internal code is compared.
     */
    public static boolean hasInternalCode207003(final com.netflix.msl.b.JSONException ex) {
        if (ex != null) {
            logError(ex);
            if (ex.NetworkError() == 207003) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean hasInternalCode207007(final com.netflix.msl.b.JSONException ex) {
        if (ex != null) {
            logError(ex);
            if (ex.NetworkError() == 207007) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean hasInternalCode207004(final com.netflix.msl.b.JSONException ex) {
        if (ex != null) {
            logError(ex);
            if (ex.NetworkError() == 207004) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Puts a semicolon between elements, never before the first or after the last. ["a", "b", "c"]
     * gives "a;b;c", a one-element list gives just that element, and an empty list gives "". A
     * null element appears as "null", and a null list throws.
     */
    public static String joinWithSemicolons(final List<String> list) {
        final StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (int i = 0; i < list.size(); ++i) {
            if (first) {
                first = false;
            }
            else {
                sb.append(";");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
    
    /**
     * Writes four separate entries under the tag nf_msl_utils: the results of values(),
     * AuthFailureError(), Request() and NetworkError(), labelled message, code, user message and
     * internal code.
     */
    private static void logError(final com.netflix.msl.b.JSONException ex) {
        final StringBuilder sb = new StringBuilder();
        sb.append("Error message: ");
        sb.append(ex.values());
        Log.NetworkError("nf_msl_utils", sb.toString());
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("Error code: ");
        sb2.append(ex.AuthFailureError());
        Log.NetworkError("nf_msl_utils", sb2.toString());
        final StringBuilder sb3 = new StringBuilder();
        sb3.append("Error user message: ");
        sb3.append(ex.Request());
        Log.NetworkError("nf_msl_utils", sb3.toString());
        final StringBuilder sb4 = new StringBuilder();
        sb4.append("Error internal code: ");
        sb4.append(ex.NetworkError());
        Log.NetworkError("nf_msl_utils", sb4.toString());
    }
    
    /**
     * Ignores the given set; nothing is kept.
     */
    @Override
    public final void AuthFailureError(final Set<com.netflix.msl.j.AuthFailureError> set) {
    }
    
    @Override
    public final void JSONException(final com.netflix.msl.j.ParseError masterToken) {
    }
    
    @Override
    public final void JSONException(final com.netflix.msl.j.ParseError masterToken, final com.netflix.msl.e.ServerError cryptoContext) {
    }
    
    @Override
    public final long NetworkError(final com.netflix.msl.j.ParseError masterToken) {
        // Returns 1 for every argument, including null.
        return 1L;
    }
    
    @Override
    public final com.netflix.msl.j.ParseError NetworkError() {
        return null;
    }
    
    @Override
    public final void NetworkError(final String s, final com.netflix.msl.j.valueOf userIdToken) {
    }
    
    @Override
    public final com.netflix.msl.e.ServerError NoConnectionError(final com.netflix.msl.j.ParseError masterToken) {
        return null;
    }
    
    @Override
    public final com.netflix.msl.j.valueOf NoConnectionError(final String s) {
        return null;
    }
    
    @Override
    public final Set<com.netflix.msl.j.AuthFailureError> NoConnectionError(final com.netflix.msl.j.ParseError masterToken, final com.netflix.msl.j.valueOf userIdToken) throws MslException {
        // These checks run only when a user ID token is supplied. Without a master token the
        // method throws with resetState. If the token's AuthFailureError check rejects the master
        // token, it throws with cancelSession and a message holding both tokens' Request() values.
        if (userIdToken != null) {
            if (masterToken == null) {
                throw new MslException(com.netflix.msl.ParseError.resetState);
            }
            if (!userIdToken.AuthFailureError(masterToken)) {
                final StringBuilder sb = new StringBuilder();
                sb.append("uit mtserialnumber ");
                sb.append(userIdToken.Request());
                sb.append("; mt ");
                sb.append(masterToken.Request());
                throw new MslException(com.netflix.msl.ParseError.cancelSession, sb.toString());
            }
        }
        // When no check fails, the result is the immutable empty set.
        return Collections.emptySet();
    }
    
    @Override
    public final void NoConnectionError(final com.netflix.msl.j.valueOf userIdToken) {
    }
    
    @Override
    public final void NoConnectionError(final String s, final com.netflix.msl.j.ParseError masterToken, final com.netflix.msl.j.valueOf userIdToken) throws MslException {
        // Runs the same AuthFailureError check as the override above, but a missing master token
        // or user ID token skips it instead of throwing.
        if (userIdToken != null && masterToken != null && !userIdToken.AuthFailureError(masterToken)) {
            final StringBuilder sb = new StringBuilder();
            sb.append("uit mtserialnumber ");
            sb.append(userIdToken.Request());
            sb.append("; mt ");
            sb.append(masterToken.Request());
            throw new MslException(com.netflix.msl.ParseError.cancelSession, sb.toString());
        }
    }
}
