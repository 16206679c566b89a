package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.User;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

/**
 * A user's two cookies as the cookie store keeps them, and the user agent's hand-over of results to
 * its callbacks on the agent's handler.
 */
public final class addContext {
    public final String values;
    public final String NetworkError_3;
    public final String JSONException;

    addContext(String userId, String netflixId, String secureNetflixId) {
        this.values = userId;
        this.NetworkError_3 = netflixId;
        this.JSONException = secureNetflixId;
    }

    /** The name of the first cookie, as the cookie store writes it. */
    static String values(Context context) {
        return "netflixID";
    }

    /** The name of the secure cookie, as the cookie store writes it. */
    static String NetworkError(Context context) {
        return "secureNetflixID";
    }

    /** True when another app wrote a shared logout after this app last signed in. */
    static boolean JSONException(Context context, NgpStoreApi.LogoutStoreBlob data) {
        return data != null && data.sharedSignOutTime
                > com.netflix.mediaclient.util.canSendEvent.values(context, "pref_ngp_logout_serviced_time", 0L);
    }

    static void valueOf(Handler handler, final boolean shouldLogout, final UserAgent.SharedLogoutCheckCallback callback) {
        handler.post(() -> callback.onSharedLogoutCheckDone(shouldLogout));
    }

    static void JSONException(Handler handler, final Status status, final User user, final UserAgentCallback callback) {
        if (callback != null) {
            handler.post(() -> callback.onLoginComplete(status, user != null ? user.getUserGuid() : null, null));
        }
    }

    static void AuthFailureError(Handler handler, final Status status, final String message, final UserProfile profile,
            final UserAgentCallback callback) {
        if (callback != null) {
            handler.post(() -> callback.onProfileChangeComplete(status, profile != null ? profile.getProfileGuid() : null,
                    message, null));
        }
    }
}
