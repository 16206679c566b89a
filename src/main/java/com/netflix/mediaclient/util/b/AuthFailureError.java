package com.netflix.mediaclient.util.b;

import android.content.Context;

import com.netflix.mediaclient.util.removeExclusiveContext;

/**
 * The MSL store's JSON kept in the app's preferences (the key the MSL store writes).
 */
public final class AuthFailureError {
    private AuthFailureError() {
    }

    /** Stores the MSL store's JSON; null clears it, as when the backend stack changes. */
    public static void JSONException(Context context, String json) {
        removeExclusiveContext.AuthFailureError(context, "nf_msl_store_json", json);
    }
}
