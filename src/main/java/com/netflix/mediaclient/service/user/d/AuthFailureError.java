package com.netflix.mediaclient.service.user.d;

import com.netflix.mediaclient.service.ServerError;
import com.netflix.mediaclient.service.user.Logger;
import com.netflix.mediaclient.util.removeExclusiveContext;

/** Picks the user agent's start-up for the stored user. */
public final class AuthFailureError {
    private AuthFailureError() {
    }

    /**
     * Picks one of three implementations for the current user. The id check runs first, and the
     * MSL lookup is made only when that check fails.
     */
    public static valueOf JSONException(com.netflix.mediaclient.service.valueOf provider, Logger logger) {
        final String userId = logger.getCurrentProfileId();
        final boolean doAlias
                = removeExclusiveContext.valueOf(userId);
        Boolean.valueOf(!doAlias);
        if (doAlias) {
            ServerError.setUserState("nonMember");
            return new Request$ResourceLocationType(provider);
        }

        final boolean isKnown
                = provider.values(com.netflix.mediaclient.service.msl.MslAgent.class)
                .valueOf(userId);
        if (isKnown) {
            ServerError.setUserState("knownToMsl");
            return new NoConnectionError(provider);
        }

        ServerError.setUserState("notKnownToMsl");
        return new values(provider, userId);
    }
}
