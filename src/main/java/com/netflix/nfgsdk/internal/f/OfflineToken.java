/*
 * Holds an offline token and its expiry time in memory, and persists only the token string under
 * the preference key "pref_ngp_offlinetoken". save stores the string and derives the expiry from
 * it through a reflectively loaded parser. load restores both from preferences while nothing is
 * held yet. clear resets the fields and writes null to the preference. isValid compares the expiry
 * against the wall clock.
 */
package com.netflix.nfgsdk.internal.f;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.netflix.mediaclient.util.canSendEvent;

class OfflineToken {
    OfflineToken() {
    }

    public String token = "";
    /**
     * -1 means nothing has been loaded or saved yet, and load uses this value to decide whether to
     * read preferences.
     */
    public long expiryTimeMs = -1;

    public boolean isValid() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = this.expiryTimeMs;
        // An expiry of zero or below counts as never expiring, so a cleared or unloaded token
        // reports valid. For example, expiry 1000 with current time 1500 reports expired, while
        // expiry 2000 reports valid.
        if (j <= 0 || currentTimeMillis <= j) {
            com.netflix.mediaclient.NetworkError.valueOf("nf_gameSession", "isValid yes");
            return true;
        }
        com.netflix.mediaclient.NetworkError.valueOf("nf_gameSession", "isValid offline token expired offlineTokenExpiryTimeMs=%d, currentTime=%d", Long.valueOf(j), Long.valueOf(currentTimeMillis));
        return false;
    }

    public void clear(Context context) {
        this.token = "";
        this.expiryTimeMs = -1L;
        canSendEvent.values(context, "pref_ngp_offlinetoken", null);
    }

    public void load(Context context) {
        // Preferences are read only while expiryTimeMs is still -1. A load after save or after an
        // earlier successful load keeps the in-memory values.
        if (this.expiryTimeMs == -1) {
            String savedToken = canSendEvent.JSONException(context, "pref_ngp_offlinetoken", null);
            if (savedToken != null) {
                try {
                    // The expiry is parsed from the saved token string by a reflectively found
                    // static method. The token is assigned only after that parse succeeds, and any
                    // failure is rethrown unwrapped.
                    this.expiryTimeMs = (Long) ((Class) com.netflix.mediaclient.e.Request.values(236 - View.resolveSizeAndState(0, 0, 0), (ViewConfiguration.getEdgeSlop() >> 16) + 43, (char) (20754 - (android.os.Process.myTid() >> 22)))).getDeclaredMethod("values", String.class).invoke(null, savedToken);
                    this.token = savedToken;
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(th);
                }
            }
        }
    }

    public void save(Context context, String str) {
        // A null token is ignored, and the fields keep their values. The string is written to
        // preferences before parsing, so if parsing throws, the preference holds the new token
        // while the fields still hold the old ones.
        if (str != null) {
            canSendEvent.values(context, "pref_ngp_offlinetoken", str);
            try {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                this.expiryTimeMs = (Long) ((Class) com.netflix.mediaclient.e.Request.values(237 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), TextUtils.lastIndexOf("", '0', 0) + 44, (char) (20754 - (ViewConfiguration.getJumpTapTimeout() >> 16)))).getMethod("values", String.class).invoke(null, str);
                this.token = str;
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
