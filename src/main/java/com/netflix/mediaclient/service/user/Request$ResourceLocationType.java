package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.util.removeExclusiveContext;

/**
 * The id of the user whose requests the user agent sends (the current profile), kept under
 * "useragent_current_profile_id", where the user manager reads it at start.
 */
public final class Request$ResourceLocationType implements MSLUserCredentialRegistry {
    private final Context context;
    private String userId;

    Request$ResourceLocationType(Context context, com.netflix.mediaclient.service.valueOf serviceProvider) {
        this.context = context;
        this.userId = removeExclusiveContext.NetworkError(context, "useragent_current_profile_id", null);
    }

    /** Makes the user current and stores its id. */
    public final synchronized void NetworkError(String userId) {
        this.userId = userId;
        removeExclusiveContext.AuthFailureError(this.context, "useragent_current_profile_id", userId);
    }

    /** Forgets the current user. */
    public final synchronized void NetworkError() {
        this.userId = null;
        removeExclusiveContext.NetworkError(this.context, "useragent_current_profile_id");
    }

    @Override
    public final synchronized String ParseError() {
        return this.userId;
    }

    /** No user authentication data: the requests carry the user id alone. */
    @Override
    public final com.netflix.msl.h.NoConnectionError JSONException() {
        return null;
    }
}
