package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class CookieStore implements com.netflix.mediaclient.servicemgr.NetworkError {
    private Map<String, addContext> contexts;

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
        if (!com.netflix.msl.client.i.NetworkError.NetworkError(cookies)) {
            try {
                com.netflix.android.org.json.NetworkError jsonArray = new com.netflix.android.org.json.NetworkError(cookies);
                jsonArray.NetworkError();
                for (int i = 0; i < jsonArray.NetworkError(); i++) {
                    com.netflix.android.org.json.AuthFailureError entry = jsonArray.NetworkError(i);
                    if (entry != null) {
                        String userId = entry.valueOf("userId");
                        String netflixId = entry.valueOf("netflixID");
                        String secureNetflixId = entry.valueOf("secureNetflixID");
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
            com.netflix.android.org.json.NetworkError jsonArray = new com.netflix.android.org.json.NetworkError();
            for (String str : this.contexts.keySet()) {
                com.netflix.android.org.json.AuthFailureError entry = new com.netflix.android.org.json.AuthFailureError();
                jsonArray.NetworkError(entry);
                entry.valueOf("userId", str);
                addContext context = this.contexts.get(str);
                if (context != null) {
                    entry.valueOf("netflixID", context.NetworkError_3);
                    entry.valueOf("secureNetflixID", context.JSONException);
                }
            }
            String json = jsonArray.toString();
            try {
                com.netflix.mediaclient.e.ParseError.INSTANCE.NetworkError().NetworkError("cookies", json);
            } catch (Throwable ignored) {
            }
        }
    }

    CookieStore() {
    }

    CookieStore(Context context, com.netflix.mediaclient.service.deviceauth.esn.AuthFailureError esn)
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
