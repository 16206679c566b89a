/*
 * Keeps a per-instance map of PIN strings, read from and written back to stored preferences as one
 * JSON object under pin_cache, plus a process-wide estimate of server time. Server time is
 * recorded together with the device clock at that moment and both are persisted. The estimate adds
 * the device time elapsed since recording to the recorded server time. The constructor taking a
 * Context loads the cache, while the no-argument constructor leaves context and the map unset.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.removeExclusiveContext;
import com.netflix.mediaclient.util.removeIfExclusiveContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NoConnectionError {
    /**
     * Zero means no server time is known in this process; the estimator then tries to restore both
     * values from storage.
     */
    private static long serverTimeMs = 0;
    private static long deviceTimeMs = 0;
    private Context context;

    private Map<String, String> pinCache;

    public NoConnectionError() {}

    NoConnectionError(Context context) {
        pinCache = new HashMap<String, String>();
        this.context = context;
        // Runs after the map is created, since loading puts entries into it.
        loadPinCache();
    }

    private void loadPinCache() {
        String data = removeExclusiveContext.NetworkError(this.context, "pin_cache", null);
        if (removeIfExclusiveContext.AuthFailureError(data)) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(data);
            JSONArray names = jo.names();
            // JSONObject.names returns null for an object with no keys, so an empty stored object
            // ends here with the map left empty.
            if (names == null || names.length() <= 0) {
                Log.NetworkError("nf_userAgent_pinCache", "PIN cache empty...");
                return;
            }
            for (int i = 0; i < names.length(); i++) {
                String key = names.getString(i);
                pinCache.put(key, jo.getString(key));
            }
        } catch (Throwable e) {
            Log.NoConnectionError("nf_userAgent_pinCache", e, "Failed to load pin cache!");
        }
    }


    /** Returns the estimated server timestamp in milliseconds since January 1, 1970, 00:00:00 UTC.
     *
     * @return The server timestamp.
     */
    public static long JSONException() {
        // Lazy restore: with nothing stored, both values default to now, so the estimate starts
        // out equal to the device clock.
        if (serverTimeMs == 0) {
            if (Log.JSONException()) Log.JSONException("Time", "server time was never recorded.");
            final Context context = com.netflix.mediaclient.service.values.NetworkError().ParseError();
            long nowMs = System.currentTimeMillis();
            if (context != null) {
                serverTimeMs = removeExclusiveContext.ParseError(context,
                        "netflix_server_time_ms", nowMs);
                deviceTimeMs = removeExclusiveContext.ParseError(context,
                        "netflix_device_time_ms", nowMs);
            }
        }
        // Example: server time 1,000,000 recorded at device time 900,000; at device time 905,000
        // the elapsed time is 5,000 and the result is 1,005,000.
        long currentDevice = System.currentTimeMillis() - deviceTimeMs;
        long currentTimeElapsedMs = 0;
        if (currentDevice >= 0) {
            currentTimeElapsedMs = serverTimeMs;
        } else {
            // Device clock is earlier than the recorded device time
            currentDevice = System.currentTimeMillis()
                    - com.netflix.mediaclient.service.values.NetworkError().AuthFailureError();
            currentTimeElapsedMs = serverTimeMs;
        }
        return currentTimeElapsedMs + currentDevice;
    }

    /**
     * Records the server time.
     *
     * @param context The Android context.
     * @param timeMs The server time in milliseconds since January 1, 1970, 00:00:00 UTC.
     */
    public static void JSONException(Context context, long timeMs) {
        NoConnectionError.serverTimeMs = timeMs;
        // Taken right after storing the server time, so later elapsed time is measured from this
        // call.
        NoConnectionError.deviceTimeMs = System.currentTimeMillis();
        removeExclusiveContext.AuthFailureError(context, "netflix_server_time_ms", serverTimeMs);
        removeExclusiveContext.AuthFailureError(context, "netflix_device_time_ms", deviceTimeMs);
        if (Log.JSONException()) Log.AuthFailureError("Time",
                "Time.recordServerTimeMs: currentMs: %d, serverTime: %d", deviceTimeMs, serverTimeMs);
    }

    final String JSONException(String currentPin) {
        return pinCache.get(currentPin);
    }

    final void ParseError(String currentPin, String cachedPins) {
        // The entry is added first, then the whole map is written out, replacing the previous
        // stored value.
        pinCache.put(currentPin, cachedPins);
        JSONObject jo = new JSONObject();
        synchronized (pinCache) {
            try {
                for (String key : pinCache.keySet()) {
                    jo.put(key, pinCache.get(key));
                }
            } catch (org.json.JSONException e) {

            }
        }
        removeExclusiveContext.AuthFailureError(this.context, "pin_cache", jo.toString());
    }
}
