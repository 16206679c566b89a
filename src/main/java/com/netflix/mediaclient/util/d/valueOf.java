package com.netflix.mediaclient.util.d;

import android.content.Context;

import com.netflix.mediaclient.util.removeExclusiveContext;

/** The backend stack setting ("api_stack_preference"), saved as the int of the stack's name. */
public final class valueOf {
    private valueOf() {
    }

    public static void NetworkError(Context context, String stackName) {
        removeExclusiveContext.JSONException(context, "api_stack_preference",
                com.netflix.mediaclient.service.deviceauth.ParseError.NoConnectionError(stackName));
    }
}
