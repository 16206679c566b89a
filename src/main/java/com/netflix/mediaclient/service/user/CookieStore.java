/*
 * Holds an in-memory map from user id to an addContext carrying that user's netflixID and
 * secureNetflixID, filled from a JSON array stored under the key "cookies". The owning agent
 * constructs it, calls load once, then looks entries up with valueOf and empties them with save.
 * Its static helpers post login, logout and profile-change callbacks onto a Handler, so listeners
 * run on that handler's thread.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class CookieStore implements com.netflix.mediaclient.servicemgr.NetworkError {
    /**
     * Keyed by userId, so a later entry for the same id replaces the earlier one.
     */
    private Map<String, addContext> contexts;

    /**
     * The set is read when the posted Runnable runs, not when it is posted.
     */
    static void notifyLogout(Handler mainHandler, Set<UserStatusListener> set, final UserAgent.LogoutReason logoutReason) {
        mainHandler.post(new Runnable() {
            public void run() {
                for (UserStatusListener onLogout : set) {
                    onLogout.onLogout(logoutReason);
                }
            }
        });
    }

    static void notifyLogin(Handler mainHandler, Set<UserStatusListener> set) {
        mainHandler.post(new Runnable() {
            public void run() {
                for (UserStatusListener onLogin : set) {
                    onLogin.onLogin();
                }
            }
        });
    }

    static void notifyProfileChange(Handler mainHandler, Set<UserStatusListener> set, final Status status) {
        mainHandler.post(new Runnable() {
            public void run() {
                for (UserStatusListener onProfileChange : set) {
                    onProfileChange.onProfileChange(!status.ParseError());
                }
            }
        });
    }

    public final synchronized void load() {
        String cookies = readPreference("cookies");
        // If the raw string fails this check nothing is parsed and the map is left as it was.
        if (!com.netflix.msl.client.i.NetworkError.NetworkError(cookies)) {
            try {
                // If the string is not a valid JSON array this throws, the error is swallowed and
                // nothing is loaded.
                org.json.JSONArray jsonArray = new org.json.JSONArray(cookies);
                for (int i = 0; i < jsonArray.length(); i++) {
                    org.json.JSONObject entry = jsonArray.optJSONObject(i);
                    if (entry != null) {
                        // isNull is true for both a missing key and a JSON null, so either yields
                        // null rather than optString's empty-string default.
                        String userId = entry.isNull("userId") ? null : entry.optString("userId");
                        String netflixId = entry.isNull("netflixID") ? null : entry.optString("netflixID");
                        String secureNetflixId = entry.isNull("secureNetflixID") ? null : entry.optString("secureNetflixID");
                        // One failing field drops only that entry; the other entries still load.
                        if (!(com.netflix.msl.client.i.NetworkError.NetworkError(userId)
                                || com.netflix.msl.client.i.NetworkError.NetworkError(netflixId)
                                || com.netflix.msl.client.i.NetworkError.NetworkError(secureNetflixId))) {
                            synchronized (this.contexts) {
                                this.contexts.put(userId, new addContext(userId, netflixId, secureNetflixId));
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    // Clears all stored cookies and persists the emptied list.
    public final synchronized void save() {
        this.contexts.clear();
        synchronized (this.contexts) {
            org.json.JSONArray jsonArray = new org.json.JSONArray();
            for (String str : this.contexts.keySet()) {
                org.json.JSONObject entry = new org.json.JSONObject();
                jsonArray.put(entry);
                try {
                    entry.put("userId", str);
                    addContext context = this.contexts.get(str);
                    if (context != null) {
                        entry.put("netflixID", context.NetworkError_3);
                        entry.put("secureNetflixID", context.JSONException);
                    }
                } catch (org.json.JSONException e) {
                    // A JSONException while building an entry is rethrown unchecked, ending the
                    // save before the write.
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
            String json = jsonArray.toString();
            try {
                // Write failures are swallowed, so callers get no sign the stored string was not
                // updated.
                com.netflix.mediaclient.e.ParseError.INSTANCE.NetworkError().NetworkError("cookies", json);
            } catch (Throwable ignored) {
            }
        }
    }

    CookieStore() {
    }

    /**
     * Must precede load: it creates the map load fills and passes context and ESN to the same
     * ParseError.INSTANCE that reads and writes go through.
     */
    CookieStore(Context context, com.netflix.mediaclient.service.deviceauth.esn.DeviceEsn esn)
            throws org.json.JSONException {
        this.contexts = new HashMap<>();
        com.netflix.mediaclient.e.ParseError.INSTANCE.NetworkError(context, esn);
    }

    public final addContext valueOf(String str) {
        addContext addcontext;
        synchronized (this.contexts) {
            addcontext = this.contexts.get(str);
        }
        return addcontext;
    }

    private static String readPreference(String key) {
        try {
            return com.netflix.mediaclient.e.ParseError.INSTANCE.NetworkError().JSONException(key);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
