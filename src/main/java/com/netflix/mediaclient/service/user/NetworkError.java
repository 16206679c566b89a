/*
 * Keeps a map from profile GUID to PIN. The map is filled at construction from the string that
 * canSendEvent returns for the pin_cache key. Each putPin call rewrites the whole map as one JSON
 * object under that same key. A separate static session id is built lazily, shared by every
 * caller, and cleared by resetSessionId so that the next getSessionId call builds a new one.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.util.canSendEvent;
import com.netflix.mediaclient.util.removeExclusiveContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetworkError {
    private static Long sessionId;
    private Context context;
    private Map<String, String> pinCache;

    NetworkError(Context context2) {
        pinCache = new HashMap<>();
        context = context2;
        // This must run after pinCache is allocated, because loading puts entries straight into
        // the map.
        loadPinCache();
    }

    final void putPin(String profileGuid, String pin) {
        pinCache.put(profileGuid, pin);
        JSONObject obj = new JSONObject();
        synchronized (pinCache) {
            try {
                // The full map is serialized every time, so the saved string holds every cached
                // PIN, not just the new one.
                for (String key : pinCache.keySet()) {
                    obj.put(key, pinCache.get(key));
                }
            } catch (org.json.JSONException e) {
            }
        }
        canSendEvent.values(context, "pin_cache", obj.toString());
    }

    final String getPin(String profileGuid) {
        return pinCache.get(profileGuid);
    }

    private void loadPinCache() {
        String cache = canSendEvent.JSONException(context, "pin_cache", null);
        // Parsing is skipped when removeExclusiveContext.valueOf reports true for the fetched
        // string.
        if (!removeExclusiveContext.valueOf(cache)) {
            try {
                JSONObject jsonCache = new JSONObject(cache);
                JSONArray names = jsonCache.names();
                if (names != null && names.length() > 0) {
                    for (int i = 0; i < names.length(); i++) {
                        String key = names.getString(i);
                        pinCache.put(key, jsonCache.getString(key));
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    public static MSLUserCredentialRegistry createRegistry(String pin, com.netflix.msl.h.NoConnectionError authFailureError, MSLUserCredentialRegistry delegate) {
        return new NoConnectionError$1(pin, authFailureError, delegate);
    }

    /**
     * This constructor leaves pinCache null, so only the static members are usable from an
     * instance built this way.
     */
    public NetworkError() {
    }

    public static synchronized Long getSessionId() {
        Long l;
        synchronized (NetworkError.class) {
            if (sessionId != null) {
                l = sessionId;
            } else {
                Random r = new Random();
                long sessionId2 = com.netflix.mediaclient.util.values.JSONException() << 32;
                int nextInt = r.nextInt();
                // The upper 32 bits come from the shifted value and the lower 32 from the random
                // int, masked so that its sign does not spread upward. For example, an upper part
                // of 1 and a nextInt of -1 give 0x1FFFFFFFF, which is 8589934591.
                sessionId = Long.valueOf(Math.abs((nextInt & 0xFFFFFFFFL) | sessionId2));
                l = sessionId;
            }
        }
        return l;
    }

    public static synchronized void resetSessionId() {
        synchronized (NetworkError.class) {
            sessionId = null;
        }
    }
}
