/*
 * Maps the JSON reply of an ngpCheckAccess query onto a few getters. The constructor parses the
 * text into the nested RootResponse classes. It then pulls out the ngp token and the renewed
 * access token. When present, it also builds an access-denied or limits-exceeded error from the
 * platform context and the matching localized strings. Each getter returns null when its part is
 * absent from the reply.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.Request$ResourceLocationType;
import com.netflix.nfgsdk.internal.PlatformClientContext;

public final class GamingAccessResponse {
    private final PlatformClientContext platformContext;
    private NgpCheckAccess ngpCheckAccess;
    private String ngpToken;
    private NGPAccessToken renewedGamerAccessToken;
    private NgpAccessDeniedError accessDeniedError;
    /**
     * Set only when limits carries a reason.
     */
    private values limitsExceededError;

    public final String getRenewedToken() {
        NGPAccessToken token = renewedGamerAccessToken;
        if (token == null) {
            return null;
        }
        return token.token;
    }

    public final values getLimitsExceededError() {
        return limitsExceededError;
    }

    public final NgpAccessDeniedError getAccessDeniedError() {
        return accessDeniedError;
    }

    public final String getNgpToken() {
        return ngpToken;
    }

    public GamingAccessResponse(String json, PlatformClientContext context) {
        platformContext = context;
        RootResponse response = Request$ResourceLocationType.valueOf()
                .fromJson(json, RootResponse.class);
        // A missing level at any point leaves ngpCheckAccess null, so every getter returns null.
        if (response != null && response.data != null && response.data.ngpCheckAccess != null) {
            ngpCheckAccess = response.data.ngpCheckAccess;
        }
        if (ngpCheckAccess != null) {
            if (ngpCheckAccess.limits != null) {
                this.ngpToken = ngpCheckAccess.limits.ngpToken;
            }
            renewedGamerAccessToken = ngpCheckAccess.renewedGamerAccessToken;
            if (ngpCheckAccess.ngpAccessDeniedErrorAction != null) {
                // The denied error uses the top-level localizedString, while the limits error
                // below uses the one inside limits.
                accessDeniedError = new NgpAccessDeniedError(platformContext, ngpCheckAccess.ngpAccessDeniedErrorAction, ngpCheckAccess.localizedStrings);
            }
            if (ngpCheckAccess.limits != null && ngpCheckAccess.limits.NGPLimitsExceededError != null) {
                limitsExceededError = new values(platformContext, ngpCheckAccess.limits.NGPLimitsExceededError, ngpCheckAccess.limits.localizedStrings);
            }
        }
    }

    @Override
    public final String toString() {
        // If serialization throws, s stays null and the text reads GamingAccessResponse=null.
        String s = null;
        try {
            s = Request$ResourceLocationType.valueOf().toJson(this.ngpCheckAccess);
        } catch (Exception e) {
        }
        return "GamingAccessResponse=" + s;
    }

    /**
     * Example: {"limits":{"reason":"r","ngpToken":"t"}} inside ngpCheckAccess makes getNgpToken
     * return "t" and builds a limits error from reason r.
     */
    public static class Limits {
        /**
         * The JSON key reason is stored in the field named NGPLimitsExceededError.
         */
        @SerializedName(value = "reason")
        public String NGPLimitsExceededError;

        @SerializedName(value = "localizedString")
        LocalizedStrings localizedStrings;

        @SerializedName(value = "ngpToken")
        public String ngpToken;
    }

    public static class NGPAccessToken {
        @SerializedName(value = "token")
        public String token;
    }

    public static class NgpCheckAccess {
        @SerializedName(value = "limits")
        public Limits limits;

        @SerializedName(value = "localizedString")
        LocalizedStrings localizedStrings;

        @SerializedName(value = "action")
        public String ngpAccessDeniedErrorAction;

        @SerializedName(value = "renewedGamerAccessToken")
        public NGPAccessToken renewedGamerAccessToken;
    }

    /**
     * Data and RootResponse only mirror the outer data wrapper of the reply.
     */
    public static class Data {
        @SerializedName(value = "ngpCheckAccess")
        public NgpCheckAccess ngpCheckAccess;
    }

    public static class RootResponse {
        @SerializedName("data")
        public Data data;
    }
}
