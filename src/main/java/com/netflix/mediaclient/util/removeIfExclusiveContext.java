package com.netflix.mediaclient.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.nio.charset.Charset;

/** Utility methods for {@link String}s, under the names their callers use. */
public final class removeIfExclusiveContext {
    // UTF-8 charset
    private static Charset utf8 = Charset.forName("UTF-8");
    
    /** The "line.separator" system property. */
    public static final String ParseError = System.getProperty("line.separator");

    /**
     * Returns <code>true</code> if the two strings are equal, handling null for either/both. I.e.
     * null is equal to null, null is not equal to ""
     * 
     * @return <code>true</code> if the two strings are equal, handling null for either/both.
     */
    public static boolean NoConnectionError(String s1, String s2) {
        if (s1 == null) {
            return (s2 == null);
        }
        return s1.equals(s2);
    }

    /**
     * Returns <code>true</code> if the input {@code str} is {@code null}, or if it is an empty
     * string when whitespace is trimmed.
     * 
     * @param str the input string
     * @return <code>true</code> if the input {@code str} is {@code null}, or if it is an empty
     *         string when whitespace is trimmed.
     */
    public static boolean AuthFailureError(String str) {
        // trim() strips only characters at or below U+0020, so a string of only spaces, tabs or
        // newlines counts as blank.
        return str == null || "".equals(str.trim());
    }

    public static String replaceWhitespace(String str, String replacement, boolean collapse) {
        if (str == null)
            return "";

        // Each whitespace character is replaced on its own, so "a  b" with "_" gives "a__b". Null
        // input returns "", not null.
        return str.replaceAll("\\s", replacement);
    }

    /** Returns the trimmed input string with each whitespace character replaced by {@code replacement}. */
    public static String trimAndReplaceWhitespace(String str, String replacement) {
        if (str == null)
            return "";

        // Trimming first drops the leading and trailing whitespace instead of replacing it, so " a
        // b " with "-" gives "a-b".
        return str.trim().replaceAll("\\s", replacement);
    }

    @SuppressWarnings("deprecation") //Non depreciated on builds 24 and up.
    public static Spanned ParseError(String html) {
        if (html == null)
            return null;

        // On API 24 and up, FROM_HTML_MODE_LEGACY keeps the parsing of the one-argument call. Null
        // input returns null, unlike the whitespace helpers, which return "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);

        return Html.fromHtml(html);
    }

    public static String toUtf8String(byte[] bytes) {
        // With a Charset argument, malformed byte sequences are replaced instead of throwing.
        return new String(bytes, utf8);
    }

    public static boolean NoConnectionError(String str) {
        return !AuthFailureError(str);
    }
}
