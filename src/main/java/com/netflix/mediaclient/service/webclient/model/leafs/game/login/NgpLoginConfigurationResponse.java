package com.netflix.mediaclient.service.webclient.model.leafs.game.login;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery;

import java.util.List;

/**
 * The answer to the login configuration query as its JSON text (AuthFailureError, what is cached)
 * and parsed (NetworkError): data.ngpLoginConfiguration into the query's configuration class, and
 * data.countries.
 */
public final class NgpLoginConfigurationResponse {
    public static class RootResponse {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("ngpLoginConfiguration")
        public NgpLoginConfigurationQuery.NetworkError acquisitionLoginConfiguration;

        @SerializedName("countries")
        public List<NgpLoginConfigurationQuery.NoConnectionError> countries;
    }

    public final String AuthFailureError;
    public final RootResponse NetworkError;

    public NgpLoginConfigurationResponse(String json) {
        this.AuthFailureError = json;
        this.NetworkError = new Gson().fromJson(json, RootResponse.class);
    }
}
