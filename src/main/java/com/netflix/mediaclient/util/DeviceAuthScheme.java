/*
 * Gathers static helpers for reading this app's package metadata, converting between bytes and hex
 * text, padding data to 16-byte blocks, comparing byte arrays and drawing bounded random numbers,
 * along with an entity-authentication check. The static helpers share no state and can be called
 * in any order. The instance check compares identities only against the ESN given to the
 * one-argument constructor.
 */
package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.netflix.mediaclient.Log;
import com.netflix.msl.MslEntityAuthException;

import java.util.Random;

public final class DeviceAuthScheme implements com.netflix.msl.f.JSONException
{
    /**
     * Stays null when the no-argument constructor is used.
     */
    private String esn;
    
    public DeviceAuthScheme() {
    }
    
    public DeviceAuthScheme(String esn) {
        // Rejects null, empty and whitespace-only values; a value with surrounding spaces passes
        // and is stored as given, untrimmed.
        if (esn == null || "".equals(esn.trim())) {
            throw new IllegalArgumentException("ESN missing!");
        }
        this.esn = esn;
    }
    
    public static String getVersionName(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null!");
        }
        // The loop body runs only once. It returns the version name, or null when the package info
        // is null or any throwable is raised.
        while (true) {
            try {
                final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    return packageInfo.versionName;
                }
            }
            catch (Throwable t) {
                return null;
            }
            return null;
        }
    }
    
    public static long getFirstInstallTime(final Context context) {
        try {
            // The time comes from the package manager in milliseconds since the epoch; -1 signals
            // that the package could not be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return -1L;
        }
    }
    
    public static String toHex(final byte[] array) {
        if (array == null) {
            return "";
        }
        // Each byte becomes two uppercase hex digits, high nibble first. Masking with 0xF after
        // the shift drops the sign-extension bits, so byte -1 yields "FF". A null array yields an
        // empty string.
        final StringBuilder sb = new StringBuilder(array.length * 2);
        for (int i = 0; i < array.length; ++i) {
            final byte b = array[i];
            sb.append("0123456789ABCDEF".charAt(b >> 4 & 0xF));
            sb.append("0123456789ABCDEF".charAt(b & 0xF));
        }
        return sb.toString();
    }
    
    public static long getLastUpdateTime(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return -1L;
        }
    }
    
    public static byte[] fromHex(final String s) {
        // Reads two characters per byte, so an odd-length string has its final character ignored:
        // "ABC" yields the single byte 0xAB. Non-hex characters make Integer.valueOf throw
        // NumberFormatException.
        final byte[] array = new byte[s.length() / 2];
        for (int i = 0; i < array.length; ++i) {
            array[i] = (byte)Integer.valueOf(s.substring(2 * i, 2 * i + 2), 16).intValue();
        }
        return array;
    }
    
    // Pads the input to a multiple of the 16-byte block size; each pad byte holds the pad length.
    public static byte[] pad(final byte[] array) {
        if (array == null) {
            throw new IllegalArgumentException("Input array is null!");
        }
        Log.NetworkError("nf_crypto", "Array size: " + array.length);
        Log.NetworkError("nf_crypto", "Block size: 16");
        // A length that is already a multiple of 16 still gets a full 16-byte block, so the output
        // is always longer than the input. For example, 20 bytes gives padding 12 and a 32-byte
        // result.
        final byte padding = (byte)(16 - array.length % 16);
        Log.NetworkError("nf_crypto", "Padding: ".concat(String.valueOf(padding)));
        final byte[] padded = new byte[array.length + padding];
        for (int i = 0; i < array.length; ++i) {
            padded[i] = array[i];
        }
        for (int i = 0; i < padding; ++i) {
            padded[array.length + i] = padding;
        }
        return padded;
    }
    
    public static String getVersion() {
        return "0.10.1";
    }
    
    /**
     * ORs together the XOR of every byte pair, so the loop runs the full length wherever a
     * mismatch sits; only a length difference returns early. Both arrays must be non-null.
     */
    public static boolean constantTimeEquals(final byte[] array, final byte[] array2) {
        if (array.length != array2.length) {
            return false;
        }
        int n = 0;
        for (int i = 0; i < array.length; ++i) {
            n |= (array[i] ^ array2[i]);
        }
        return n == 0;
    }
    
    public static long randomPositiveLong(final com.netflix.msl.f.ParseError parseError) {
        final Random values = parseError.values();
        long nextLong;
        do {
            // Masking keeps the low 53 bits, so each draw lies between 0 and 2^53 - 1 and is never
            // negative.
            nextLong = values.nextLong() & 0x1FFFFFFFFFFFFFL;
        } while (nextLong < 0L || nextLong > 9007199254740992L);
        return nextLong;
    }
    
    public static Intent getLaunchIntent(final Context context) {
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return null;
            }
            // Returns the package manager's launch intent for this app's own package, or null when
            // the package info is missing or the package is not found.
            return context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
        }
        catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }
    
    // The first two schemes are accepted only for this ESN; the other two for any identity.
    @Override
    public final void NoConnectionError(final String s, final com.netflix.msl.d.values scheme) throws MslEntityAuthException {
        final boolean supported;
        if (scheme == com.netflix.msl.d.values.NoConnectionError || scheme == com.netflix.msl.d.Request$ResourceLocationType.values) {
            // For these two schemes the identity string must equal the stored ESN exactly, with
            // case counted.
            supported = this.esn.equals(s);
        }
        else {
            supported = scheme == com.netflix.msl.d.Request$ResourceLocationType.JSONException || scheme == com.netflix.msl.d.Request$ResourceLocationType.valueOf;
        }
        if (!supported) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Authentication Scheme for Device Type Not Supported ");
            sb.append(s);
            sb.append(":");
            sb.append(scheme.AuthFailureError());
            // The message names the rejected identity and the scheme's AuthFailureError() text,
            // and the exception carries the reInit error.
            throw new MslEntityAuthException(com.netflix.msl.ParseError.reInit, sb.toString());
        }
    }
}
