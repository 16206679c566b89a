package com.netflix.mediaclient.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;

/**
 * This class supports and helps around NetworkInfo object
 */
public final class NetworkUtils {

    /**
     * Possible network connection types.
     */
    public enum ConnectionType {
        wifi,
        mobile,
        wired
    }
    /** Helper method to get available NetworkInfo
     * @param context Android context of the request. Will use applicationContext from the provided context.
     * @return NetworkInfo if available. Null otherwise.
     */
    public static NetworkInfo getNetworkInfo(Context context)  {
        if (context == null) {
            return null;
        }

        ConnectivityManager conMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (conMgr == null) {
            return null;
        }
        //If we under permitted we must fail gracefully.
        return getActiveNetworkInfo(conMgr);
    }

    /** Helper method to get conveniently check if network is connected.
     * @param context Android context of the request. Will use applicationContext from the provided context.
     * @return true if there is an active connected network, false otherwise.
     */
    public static boolean isNetworkConnected(Context context)  {
        if (context == null) {
            return false;
        }

        ConnectivityManager conMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (conMgr == null) {
            return false;
        }
        //If we under permitted we must fail gracefully.
        NetworkInfo info = getActiveNetworkInfo(conMgr);
        if (info == null) {
            return false;
        }
        return info.isConnected();
    }

    /** Helper method to get conveniently check if network is either connected or connecting.
     * @param context Android context of the request. Will use applicationContext from the provided context.
     * @return true if there is an active connected/connecting network, false otherwise.
     */
    public static boolean isNetworkConnectedOrConnecting(Context context)  {
        if (context == null) {
            return false;
        }

        ConnectivityManager conMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (conMgr == null) {
            return false;
        }
        //If we under permitted we must fail gracefully.
        NetworkInfo info = getActiveNetworkInfo(conMgr);
        if (info == null) {
            return false;
        }
        return info.isConnectedOrConnecting();
    }
    /**
     * getActiveNetworkInfo() may throw a SecurityException when the ACCESS_NETWORK_STATE permission is missing.
     * This code catches that exception and returns null instead.
     * @param manager ConnectivityManager instance . 
     * @return valid instance of NetworkInfo if permission to check active network exists. Null otherwise.
     */
    private static NetworkInfo getActiveNetworkInfo(ConnectivityManager manager) {
        try {
            return manager.getActiveNetworkInfo();
        } catch (SecurityException ex) {
            return null;
        }
    }

    /**
     * Calculate server time on the device.
     */
    private static long serverTimeMs;
    private static long deviceTimeMs;

    public NetworkUtils() {}

    /**
     * Records the server time together with the device time at that moment, so later server time
     * can be estimated from elapsed device time. Both values are passed to canSendEvent.valueOf
     * under the keys that getCurrentServerTime reads back.
     */
    public static void setServerTime(Context context, long serverTime) {
        serverTimeMs = serverTime;
        deviceTimeMs = System.currentTimeMillis();
        canSendEvent.valueOf(context, "netflix_server_time_ms", serverTimeMs);
        canSendEvent.valueOf(context, "netflix_device_time_ms", deviceTimeMs);
        if (com.netflix.mediaclient.NetworkError.valueOf()) {
            Long.valueOf(deviceTimeMs);
            Long.valueOf(serverTimeMs);
        }
    }

    /**
     * Estimates current server time as the last recorded server time plus the device time elapsed
     * since it was recorded. Example: server 1,000,000 recorded at device 500,000; at device
     * 503,000 this returns 1,003,000.
     */
    public static long getCurrentServerTime() {
        // Zero means nothing has been recorded in this process, so the stored pair is read back.
        // Current device time is the default for both, so with nothing stored the result is about
        // the device clock.
        if (serverTimeMs == 0) {
            Context ctx = com.netflix.mediaclient.service.values.NetworkError().JSONException();
            long currentTimeMs = System.currentTimeMillis();
            // With no context both fields stay 0, so the delta is the whole device clock and the
            // result equals the device time.
            if (ctx != null) {
                serverTimeMs = canSendEvent.values(ctx, "netflix_server_time_ms", currentTimeMs);
                deviceTimeMs = canSendEvent.values(ctx, "netflix_device_time_ms", currentTimeMs);

            }
        }

        // Use device delta.
        final long deltaMs;
        long currentTime = System.currentTimeMillis();
        final long timeDiff = currentTime - deviceTimeMs;
        // A negative difference means the device clock now reads earlier than when the pair was
        // recorded, so the delta is taken from another reference instead.
        if (timeDiff >= 0) {
            deltaMs = timeDiff;
        } else {
            deltaMs = System.currentTimeMillis() - com.netflix.mediaclient.service.values.NetworkError().AuthFailureError();
        }
        return serverTimeMs + deltaMs;
    }

	public String uri;
    public String method;
    public Map<String, String> additionalHeaders;
    public String query;
    public String payload;

    public NetworkUtils(String uri, String method, Map<String, String> additionalHeaders, String query, String payload) {
        this.uri = uri;
        this.method = method;
        this.additionalHeaders = additionalHeaders;
        this.query = query;
        this.payload = payload;
    }
    
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("MSLApiUnwrappedParams{ ").append("uri=").append(this.uri)
                .append(", method='").append(this.method);
        builder.append(", additional headers=");
        // A null map and an empty map both print as "null".
        if (this.additionalHeaders != null && this.additionalHeaders.size() > 0) {
            builder.append("{");
            boolean firstPair = true;
            // Pairs appear in the map's own key iteration order.
            for (String key : this.additionalHeaders.keySet()) {
                if (firstPair) {
                    firstPair = false;
                } else {
                    builder.append(", ");
                }
                builder.append(key).append('=').append(this.additionalHeaders.get(key));
            }
            builder.append("}");
        } else {
            builder.append("null");
        }
        builder.append(", query='").append(this.query).append(", payload='").append(this.payload).append("}");
        return builder.toString();
    }
}
