/*
 * Models the JSON answer to a push-consent registration as nested Gson-mapped classes, data to
 * registerPushConsent to a list of infos, each holding a success flag. The same class can also
 * wrap a key id, kept both as a Base64 string and as its decoded bytes. parse fills only values,
 * and the two key constructors fill only keyId and keyBytes, so each instance has one set of
 * fields filled and the other left null.
 */
package com.netflix.mediaclient.service.msg;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RegisterPushConsentResponse {
    public static class Data {
        @SerializedName("registerPushConsent")
        RegisterPushConsentResponse.RegisterPushConsent registerPushConsent;
    }

    public static class RootResponse {
        @SerializedName("data")
        public RegisterPushConsentResponse.Data data;
    }

    public static class RegisterPushConsent {
        /**
         * Gson reads the infos key into the field named JSONException by this annotation, so
         * renaming the field does not change parsing.
         */
        @SerializedName("infos")
        public List<Info> JSONException;
    }

    public static class Info {
        @SerializedName("success")
        public boolean success;
    }

    /** The registerPushConsent answer. */
    public RootResponse values;

    private String keyId;
    private byte[] keyBytes;

    public RegisterPushConsentResponse() {}

    /** The registerPushConsent answer, parsed from its JSON. */
    public static RegisterPushConsentResponse parse(String json) {
        RegisterPushConsentResponse response = new RegisterPushConsentResponse();
        // A null json yields a null values; malformed JSON makes Gson throw instead of returning.
        response.values = new Gson().fromJson(json, RootResponse.class);
        return response;
    }

    public RegisterPushConsentResponse(String mKeyId) {
        // Null, empty and blank ids such as "   " are rejected before any decoding happens.
        if (mKeyId == null || "".equals(mKeyId.trim())) {
            throw new IllegalStateException("Key Set ID can not be empty!");
        }
        keyId = mKeyId;
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException; the check below
        // catches input that decodes to no bytes.
        keyBytes = Base64.decode(mKeyId, Base64.DEFAULT);
        if (keyBytes == null || keyBytes.length == 0) {
            throw new IllegalStateException("Key Set ID can not be empty!");
        }
    }

    public RegisterPushConsentResponse(byte[] mKeyId) {
        // The caller's array is stored, not copied, so getKeyBytes hands back that same array.
        keyBytes = mKeyId;
        if (keyBytes == null || keyBytes.length == 0) {
            throw new IllegalStateException("Key Set ID can not be empty!");
        }
        // NO_WRAP keeps the id free of line breaks, so toString prints on one line.
        keyId = Base64.encodeToString(mKeyId, Base64.NO_WRAP);
    }

    public final String getKeyId() {
        return keyId;
    }

    public final byte[] getKeyBytes() {
        return keyBytes;
    }

    @Override
    public final String toString() {
        return "KeyId{" + keyId + '}';
    }
}
