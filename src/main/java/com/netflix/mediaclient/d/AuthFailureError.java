/*
 * Keeps one shared registry that maps each owner to its own callback map, next to a flat map of
 * callbacks. Registering an owner adds an empty map only if it has none yet. Removing an owner
 * drops its map and removes each of its callbacks from the flat map.
 */
package com.netflix.mediaclient.d;

import com.netflix.mediaclient.service.user.UserAgentCallback;

import java.util.HashMap;
import java.util.Map;

public final class AuthFailureError {
    public static AuthFailureError AuthFailureError = new AuthFailureError();
    private final Map<ParseError, Map<UserAgentCallback, UserAgentCallback>> callbacksByOwner = new HashMap();
    private final Map<UserAgentCallback, UserAgentCallback> callbacks = new HashMap();

    private AuthFailureError() {
    }

    /**
     * Unknown owners are ignored, because remove returns null for them.
     */
    public void AuthFailureError(ParseError owner) {
        Map<UserAgentCallback, UserAgentCallback> ownerCallbacks = this.callbacksByOwner.remove(owner);
        if (ownerCallbacks != null) {
            for (UserAgentCallback callback : ownerCallbacks.keySet()) {
                this.callbacks.remove(callback);
            }
        }
    }

    /**
     * Repeated calls for the same owner keep the existing map.
     */
    public void JSONException(ParseError owner) {
        if (this.callbacksByOwner.get(owner) == null) {
            this.callbacksByOwner.put(owner, new HashMap());
        }
    }
}
