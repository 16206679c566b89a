/*
 * Holds a renewSSOToken response in one of two forms: raw body bytes with headers, or JSON that
 * Gson parses into nested RootResponse, Data and RenewSSOToken objects. A helper also reads a
 * whole stream into a byte array.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public final class RenewSSOTokenResponse {
    public byte[] body;
    public Map<String, List<String>> headers;
    public RootResponse valueOf;

    public RenewSSOTokenResponse() {
    }

    /**
     * This leaves valueOf null, and the JSON constructor in turn leaves body and headers null.
     */
    public RenewSSOTokenResponse(byte[] body, Map<String, List<String>> headers) {
        this.body = body;
        this.headers = headers;
    }

    /** The renewSSOToken answer, parsed from its JSON. */
    public RenewSSOTokenResponse(String json) {
        // Gson fills only the keys present in the JSON, so a missing data or renewSSOToken key
        // leaves that field null and readers must check each level.
        this.valueOf = new Gson().fromJson(json, RootResponse.class);
    }

    public static class RootResponse {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("renewSSOToken")
        public RenewSSOToken renewSSOToken;
    }

    public static class RenewSSOToken {
        @SerializedName("reason")
        public String reason;
        @SerializedName("ssoToken")
        public String ssoToken;
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        // Each read returns up to 16384 bytes, so a 40000-byte stream needs at least three reads
        // (for example 16384, 16384 and 7232) before read returns -1.
        byte[] buffer = new byte[16384];
        while (true) {
            int read = inputStream.read(buffer);
            int nRead = read;
            if (read != -1) {
                byteBuffer.write(buffer, 0, nRead);
            } else {
                // The stream is left open for the caller to close, and an empty stream yields an
                // empty array.
                return byteBuffer.toByteArray();
            }
        }
    }
}
