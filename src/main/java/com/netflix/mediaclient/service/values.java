/*
 * Keeps a process-wide PlatformClientContext in a static field, set through
 * AuthFailureError(PlatformClientContext) and read through NetworkError(), and logs each access.
 * Instances carry an initialization Status. AuthFailureError(Context) finds the Activity behind a
 * context and reports whether it is finishing or destroyed.
 */
package com.netflix.mediaclient.service;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.nfgsdk.internal.PlatformClientContext;

public final class values {
    /**
     * Static, so one value is shared by all callers and each set replaces it.
     */
    private static PlatformClientContext platformClientContext;
    Status status;

    public values() {
    }

    /**
     * A null status is rejected; when an agent is given, its AuthFailureError() is called before
     * returning.
     */
    values(Status status, Agent agent) {
        if (status != null) {
            this.status = status;
            if (agent != null) {
                agent.AuthFailureError();
                return;
            }
            return;
        }
        throw new IllegalArgumentException("InitializationAgentResult:: status can not be null!");
    }

    static void AuthFailureError(PlatformClientContext context) {
        Log.AuthFailureError("nf_nfgSdk_PlatformClientContextProvider", "setPlatformClientContext:: %s", context);
        platformClientContext = context;
    }

    /**
     * Returns true for a null context or for an activity that is finishing or destroyed, and false
     * only when an active activity is found.
     */
    public static boolean AuthFailureError(Context context) {
        boolean finishing = true;
        if (context == null) {
            return true;
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            // Unwrap context wrappers until an activity is found or no further base context exists
            Context parent = context;
            while (true) {
                if (Activity.class.isInstance(parent)) {
                    activity = Activity.class.cast(parent);
                    break;
                } else if (!(parent instanceof ContextWrapper) || ((ContextWrapper) parent).getBaseContext() == parent) {
                    break;
                } else {
                    parent = ((ContextWrapper) parent).getBaseContext();
                }
            }
        }
        if (activity == null) {
            String errorMessage = "No activity found in this context : " + String.valueOf(context);
            // With no activity, the flag in util.JSONException decides between returning true
            // (treated as finishing) and throwing, e.g. for an application context.
            if (!com.netflix.mediaclient.util.JSONException.AuthFailureError) {
                return true;
            }
            throw new IllegalArgumentException(errorMessage);
        }
        if (!(activity.isFinishing() || activity.isDestroyed())) {
            finishing = false;
        }
        return finishing;
    }

    public static PlatformClientContext NetworkError() {
        Log.AuthFailureError("nf_nfgSdk_PlatformClientContextProvider", "getPlatformClientContext:: %s", platformClientContext);
        return platformClientContext;
    }
}
