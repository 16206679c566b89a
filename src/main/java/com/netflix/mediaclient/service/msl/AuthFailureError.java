/*
 * Reads and writes three separate string blobs for the MSL client through a context-based utility.
 * Each getter and setter pair shares one fixed key: one for the general store, one for the ECC
 * store and one for the RSA store. Every read passes null as the fallback argument, and every
 * write replaces the value stored under its key.
 */
package com.netflix.mediaclient.service.msl;

import android.content.Context;

/**
 * Persists MSL store data under string keys.
 */
final class AuthFailureError implements com.netflix.msl.client.d.JSONException {
    /** App context */
    private final Context context;

    /**
     * Constructor
     * @param context App context
     */
    AuthFailureError(final Context context) {
        this.context = context;
    }

    /**
     * This read and the single-argument valueOf write use the same key, so what valueOf saves is
     * what this returns.
     */
    @Override
    public final String values() {
        return com.netflix.mediaclient.util.canSendEvent.JSONException(context, "nf_msl_store_json", null);
    }

    @Override
    public final void valueOf(final String data) {
        com.netflix.mediaclient.util.canSendEvent.values(context, "nf_msl_store_json", data);
    }

    /**
     * Pairs with JSONException(String) through the ECC key; the general and RSA entries are
     * untouched.
     */
    @Override
    public final String NetworkError() {
        return com.netflix.mediaclient.util.canSendEvent.JSONException(context, "nf_msl_ecc_store_json", null);
    }

    @Override
    public final void JSONException(final String data) {
        com.netflix.mediaclient.util.canSendEvent.values(context, "nf_msl_ecc_store_json", data);
    }

    /**
     * Pairs with values(String) through the RSA key.
     */
    @Override
    public final String AuthFailureError() {
        return com.netflix.mediaclient.util.canSendEvent.JSONException(context, "nf_msl_rsa_store_json", null);
    }

    @Override
    public final void values(final String data) {
        com.netflix.mediaclient.util.canSendEvent.values(context, "nf_msl_rsa_store_json", data);
    }
}
