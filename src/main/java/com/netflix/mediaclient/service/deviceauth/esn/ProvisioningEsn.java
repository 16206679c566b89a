/*
 * Builds a provisioning-mode device identifier from a key provider response, in both byte and text
 * form. The constructor copies the security level, suffix and device type into fields. It then
 * joins the unique device ID with any extra bytes to make the raw identifier bytes. Next it
 * assembles the text from "PRV-", a device-type code, an optional "L3-" marker, a shortened model
 * name and the suffix. The overridden prefix method rebuilds only the leading "PRV-", device-type
 * and L3 part into the inherited field. The accessor overrides just return values the constructor
 * computed, so a failed construction leaves nothing to read.
 */
package com.netflix.mediaclient.service.deviceauth.esn;

import android.os.Build;

import com.netflix.mediaclient.service.deviceauth.e.WidevineSecurityLevel;
import com.netflix.mediaclient.service.deviceauth.e.WidevineIds;
import com.netflix.mediaclient.util.ParseError;
import com.netflix.mediaclient.util.removeExclusiveContext;

/**
 * Provisioning mode ESN implementation.
 */
public final class ProvisioningEsn extends BaseEsn {
    /** Extra data appended to the DRM unique device ID */
    private byte[] extraData;
    /** Widevine security level - L1 vs L3 */
    private WidevineSecurityLevel securityLevel;
    /** Provisioning mode suffix */
    private String suffix;
    /** PRV mode prefix, device type based - P = phone, T = tablet, C = Chrome OS, B = set-top box, E = smart display */
    private ParseError deviceType;

    /** Unique device ID, with the extra data appended when present */
    private byte[] esnBytes;
    /** ESN in the form of string */
    private String esn;

    /**
     * extraData and deviceType may be null; the response must carry a unique device ID or
     * construction fails.
     */
    ProvisioningEsn(byte[] extraData, ParseError deviceType, WidevineIds keyProviderResponse) {
        this.extraData = extraData;
        this.securityLevel = keyProviderResponse.NetworkError;
        this.suffix = keyProviderResponse.JSONException;
        this.deviceType = deviceType;
        byte[] uniqueDeviceID = keyProviderResponse.AuthFailureError;
        byte[] extra = this.extraData;
        byte[] buffer;
        // The check runs after the fields are assigned but before any bytes are used, so a missing
        // ID aborts with IllegalStateException and no identifier is built.
        if (uniqueDeviceID == null) {
            throw new IllegalStateException("MediaDrm.uniqueDeviceId is null! We can not use this ESN implementation!");
        }
        // Without extra data, esnBytes refers to the response's own array rather than a new one.
        if (extra == null) {
            if (com.netflix.mediaclient.NetworkError.valueOf()) {
                Integer.valueOf(uniqueDeviceID.length);
                com.netflix.mediaclient.util.JSONException.JSONException(uniqueDeviceID);
            }
            buffer = uniqueDeviceID;
        } else {
            Integer.valueOf(uniqueDeviceID.length);
            com.netflix.mediaclient.util.JSONException.JSONException(uniqueDeviceID);
            Integer.valueOf(extra.length);
            com.netflix.mediaclient.util.JSONException.JSONException(extra);
            // Example: a 32-byte device ID plus 4 extra bytes gives a 36-byte array, with the ID
            // at offsets 0–31 and the extra bytes at 32–35.
            int length = uniqueDeviceID.length + extra.length;
            byte[] combined = new byte[length];
            System.arraycopy(uniqueDeviceID, 0, combined, 0, uniqueDeviceID.length);
            System.arraycopy(extra, 0, combined, uniqueDeviceID.length, extra.length);
            if (com.netflix.mediaclient.NetworkError.valueOf()) {
                Integer.valueOf(length);
                com.netflix.mediaclient.util.JSONException.JSONException(combined);
            }
            buffer = combined;
        }
        this.esnBytes = buffer;
        // The capacity is only an initial size; the builder grows as parts are appended.
        StringBuilder prvEsnBuilder = new StringBuilder(4);
        prvEsnBuilder.append("PRV-");
        appendDeviceTypeCode(prvEsnBuilder);
        // Only WIDEVINE_L3 adds a marker, so any other level, including null, goes straight on to
        // the model part.
        if (this.securityLevel == WidevineSecurityLevel.WIDEVINE_L3) {
            prvEsnBuilder.append("L3-");
        }
        String baseModelText = Build.MODEL;
        // Model names longer than 45 characters keep only their first 45, which bounds the model's
        // share of the text.
        if (baseModelText.length() > 45) {
            baseModelText = baseModelText.substring(0, 45);
        }
        // The shortened model is passed through a helper together with an inherited value, and the
        // result goes before a dash and the suffix.
        prvEsnBuilder.append(valueOf(ParseError() + removeExclusiveContext.AuthFailureError(baseModelText, valueOf_3))).append("-").append(this.suffix);
        this.esn = prvEsnBuilder.toString();
    }

    /**
     * Appends a one-letter code and a dash for each of the five recognised device types and
     * returns the same builder. Any other value, including null, appends nothing, so the next part
     * follows "PRV-" directly.
     */
    private StringBuilder appendDeviceTypeCode(final StringBuilder stringBuilder) {
        ParseError type = deviceType;
        if (type == ParseError.PHONE) {
            stringBuilder.append("P-");
        } else if (type == ParseError.TABLET) {
            stringBuilder.append("T-");
        } else if (type == ParseError.CHROME_OS) {
            stringBuilder.append("C-");
        } else if (type == ParseError.ANDROID_STB) {
            stringBuilder.append("B-");
        } else if (type == ParseError.SMART_DISPLAY) {
            stringBuilder.append("E-");
        }
        return stringBuilder;
    }

    /**
     * Rebuilds only the prefix into the inherited field, using the same device-type and L3 rules
     * as the constructor. Example: a tablet at L3 gives "PRV-T-L3-", while an unrecognised type at
     * another level gives "PRV-".
     */
    @Override
    protected final void values() {
        StringBuilder drmEsnBuilder = new StringBuilder(NetworkError_3);
        drmEsnBuilder.append("PRV-");
        appendDeviceTypeCode(drmEsnBuilder);
        if (securityLevel == WidevineSecurityLevel.WIDEVINE_L3) {
            drmEsnBuilder.append("L3-");
        }
        AuthFailureError = drmEsnBuilder.toString();
        String str = AuthFailureError;
        if (str.endsWith("-")) {
            int indexOf = AuthFailureError.lastIndexOf("-") + 1;
            if (indexOf > 0) {
                AuthFailureError = str.substring(0, indexOf);
            }
        }
    }

    /**
     * Returns the full text identifier that the constructor built.
     */
    @Override
    protected final String NetworkError() {
        return this.esn;
    }

    @Override
    public final String Request$ResourceLocationType() {
        return this.suffix;
    }

    /**
     * Returns the device ID joined with the extra bytes, or the response's device ID array itself
     * when there was no extra data.
     */
    @Override
    protected final byte[] valueOf() {
        return this.esnBytes;
    }
}
