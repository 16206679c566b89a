package com.netflix.mediaclient.service.deviceauth.esn;

import android.os.Build;

import com.netflix.mediaclient.util.removeExclusiveContext;

/**
 * Base of the ESN implementations: the ESN, its prefix and the device id bytes come from the
 * subclass; the saved ESN from the factory that builds it.
 */
public abstract class BaseEsn implements DeviceEsn {
    /** Replaces whitespace and characters an ESN can't hold. */
    protected final String valueOf_3 = "_";
    /** Initial capacity of the prefix builder. */
    protected final int NetworkError_3 = 16;
    /** The prefix, built on first use by values(). */
    protected String AuthFailureError;
    /** The ESN saved on the device before this one was built. */
    String savedEsn;
    /** The device type of the last ESN built. */
    static String deviceType;

    /** Builds the prefix into AuthFailureError. */
    protected abstract void values();

    /** The ESN. */
    protected abstract String NetworkError();

    /** The device id bytes. */
    protected abstract byte[] valueOf();

    /** The device type of the last ESN built, or null before one is built. */
    public static String JSONException() {
        return deviceType;
    }

    /** The manufacturer part of the ESN: its first five characters, whitespace replaced. */
    protected final String ParseError() {
        String manufacturer = removeExclusiveContext.AuthFailureError(Build.MANUFACTURER, valueOf_3);
        return manufacturer.length() > 5 ? manufacturer.substring(0, 5) : manufacturer;
    }

    /** The text in capitals, each character other than a letter, digit, '-' or '=' replaced. */
    protected final String valueOf(String text) {
        return text.toUpperCase(java.util.Locale.US).replaceAll("[^A-Z0-9=-]", valueOf_3);
    }

    @Override
    public final String NoConnectionError() {
        return NetworkError();
    }

    @Override
    public final String ServerError() {
        return savedEsn;
    }

    @Override
    public final synchronized String Request() {
        if (AuthFailureError == null) {
            values();
        }
        return AuthFailureError;
    }

    @Override
    public final byte[] AuthFailureError() {
        return valueOf();
    }
}
