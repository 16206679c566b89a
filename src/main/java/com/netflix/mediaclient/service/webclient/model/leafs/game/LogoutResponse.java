/*
 * The constructor parses the reply once with Gson into RootResponse, then Data, then NGPLogout,
 * matching keys by SerializedName. Any level missing from the JSON stays null.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** The answer to the NgpLogout mutation: data.ngpLogout, a success message or a failure reason. */
public final class LogoutResponse {
    public static class RootResponse {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("ngpLogout")
        public NGPLogout ngpLogout;
    }

    /**
     * Either string can be absent, in which case that field is left null.
     */
    public static class NGPLogout {
        @SerializedName("message")
        public String message;
        @SerializedName("reason")
        public String reason;
    }

    /**
     * Callers read the outcome here as JSONException.data.ngpLogout once the object is built.
     */
    public final RootResponse JSONException;

    public LogoutResponse(String json) {
        this.JSONException = new Gson().fromJson(json, RootResponse.class);
    }
}
