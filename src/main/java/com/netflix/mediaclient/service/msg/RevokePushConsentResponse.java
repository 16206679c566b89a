/*
 * Models the JSON answer to a push-consent revocation with the same nested Gson classes, data to
 * revokePushConsent to infos with success flags. It also carries the parts of a request (uri,
 * method, extra headers, query, payload) and prints them in toString. Static helpers write client
 * and device headers into a caller's map: addMslHeaders adds the ESN prefix and client type, then
 * calls addDeviceHeaders for five more, so one call adds seven entries.
 */
package com.netflix.mediaclient.service.msg;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.mediaclient.util.JSONException;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.List;
import java.util.Map;

public final class RevokePushConsentResponse {
    public static class RootResponse {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("revokePushConsent")
        RevokePushConsent revokePushConsent;
    }
    public static class RevokePushConsent {
        /**
         * The infos key fills the field named JSONException through this annotation.
         */
        @SerializedName("infos")
        public List<Info> JSONException;
    }

    public static class Info {
        @SerializedName("success")
        public boolean success;
    }

    /** The revokePushConsent answer. */
    public RootResponse values;

    public String uri;
    public String method;
    public Map<String, String> additionalHeaders;
    public String query;
    public String payload;


    public RevokePushConsentResponse() {}

    /** The revokePushConsent answer, parsed from its JSON. */
    public RevokePushConsentResponse(String json) {
        // Only values is set here; the request fields stay null.
        this.values = new Gson().fromJson(json, RootResponse.class);
    }

    /**
     * The headers map is kept by reference, so later changes to it show up in toString.
     */
    public RevokePushConsentResponse(
            String uri,
            String method,
            Map<String, String> additionalHeaders,
            String query,
            String payload)
    {
        this.uri = uri;
        this.method = method;
        this.additionalHeaders = additionalHeaders;
        this.query = query;
        this.payload = payload;
    }

    /**
     * Writes five entries into the given map, replacing any existing values under the same keys;
     * the map must accept put.
     */
    public static void addDeviceHeaders(Context context, Map<String, String> headers) {
        headers.put("X-Netflix.appVer", "0.10.1");
        headers.put("X-Netflix.androidApi", JSONException.ParseError());
        // The form factor is "TABLET" when ExtLogger.isTablet says so, otherwise "PHONE".
        headers.put("X-Netflix.deviceFormFactor", (ExtLogger.isTablet(context) ? "TABLET" : "PHONE"));
        headers.put("X-Netflix.ngpSdkVer", "0.10.1+11.f0c8bf8b");
        headers.put("X-Netflix.deviceMemoryLevel", JSONException.NoConnectionError());
    }

    /**
     * Mutates and returns the very map passed in, which allows chained use.
     */
    public static Map<String, String> addMslHeaders(Context context, Map<String, String> headers, String esnPrefix) {
        String mslClientType = null;
        // With no platform context, or one whose NoConnectionError returns null, the client type
        // falls back to "gamingSdk".
        PlatformClientContext platformClientContext = com.netflix.mediaclient.service.values.NetworkError();
        if(platformClientContext != null)
            mslClientType = platformClientContext.NoConnectionError();

        headers.put("X-Netflix.esnPrefix", esnPrefix);
        headers.put("X-Netflix.clientType", (mslClientType == null ? "gamingSdk" : mslClientType));

        // Device headers are added after the two MSL ones; their keys do not overlap, so the order
        // does not change the result.
        addDeviceHeaders(context, headers);
        return headers;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MSLApiUnwrappedParams{ ");
        sb.append("uri=");
        sb.append(uri);
        sb.append(", method='");
        sb.append(method);
        sb.append(", additional headers=");
        // A null or empty header map prints as null; otherwise entries follow the map's own key
        // order.
        if(additionalHeaders != null && additionalHeaders.size() > 0) {
            sb.append("{");
            // The first flag puts ", " only between entries, giving for example {a=1, b=2}.
            boolean first = true;
            for (String s : additionalHeaders.keySet()) {
                if (first) {
                    first = false;
                } else {
                    sb.append(", ");
                }
                sb.append(s);
                sb.append('=');
                sb.append(additionalHeaders.get(s));
            }
            sb.append("}");
        } else
            sb.append("null");
        sb.append(", query='");
        sb.append(query);
        sb.append(", payload='");
        sb.append(payload);
        sb.append("}");
        return sb.toString();
    }
}
