/*
 * Saves and loads three JSON strings through removeExclusiveContext, each under its own key: the
 * general store, the RSA store and the ECC store. Each setter pairs with one getter:
 * JSONException(String) with AuthFailureError(), AuthFailureError(String) with NetworkError(), and
 * ParseError(String) with ParseError().
 */
package com.netflix.mediaclient.service.msl;

import android.content.Context;

import com.netflix.mediaclient.util.removeExclusiveContext;

final class MslStore implements com.netflix.msl.client.e.NetworkError {
    private final Context context;

    MslStore(final Context context) {
        this.context = context;
    }

    @Override
    public void JSONException(String json) {
        removeExclusiveContext.AuthFailureError(context, "nf_msl_store_json", json);
    }

    @Override
    public String AuthFailureError() {
        // null is passed as the default for when nothing has been saved under this key.
        return removeExclusiveContext.NetworkError(context, "nf_msl_store_json", null);
    }

    @Override
    public void AuthFailureError(String json) {
        // Despite the shared name, this writes the RSA key, while AuthFailureError() above reads
        // the general store key.
        removeExclusiveContext.AuthFailureError(context, "nf_msl_rsa_store_json", json);
    }

    @Override
    public void ParseError(String json) {
        removeExclusiveContext.AuthFailureError(context, "nf_msl_ecc_store_json", json);
    }

    @Override
    public String NetworkError() {
        return removeExclusiveContext.NetworkError(context, "nf_msl_rsa_store_json", null);
    }

    @Override
    public String ParseError() {
        return removeExclusiveContext.NetworkError(context, "nf_msl_ecc_store_json", null);
    }
}
