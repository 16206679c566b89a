/*
 * Gson fills the nested RootResponse and Data classes from the JSON text, once, in the
 * constructor. A key missing from the reply leaves its field null, so readers check data before
 * the token.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** The answer to the CreateSSOToken mutation: data.createSSOToken, the new single sign-on token. */
public final class CreateSSOTokenResponse {
    public static class RootResponse {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("createSSOToken")
        public String createSSOToken;
    }

    public final RootResponse AuthFailureError;

    public CreateSSOTokenResponse(String json) {
        this.AuthFailureError = new Gson().fromJson(json, RootResponse.class);
    }
}
