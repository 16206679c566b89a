package com.netflix.mediaclient;

import android.content.Intent;
import android.os.Bundle;

import com.netflix.mediaclient.util.removeExclusiveContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

/**
 * A class that wraps Android logging and holds last crash details
 * 
 */
public final class Log {

    /**
     * Starts true. Every logging method checks it and returns 0 without writing once it is false.
     */
    private static boolean enabled = true;

    /* last crash error details, simple jsonObject *or* null */
    private JSONObject lastCrash;

    /**
     * Allow logging to be disabled. Once disabled, it is lost for the lifetime
     * of the application.
     */
    public static void disable() {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Println verbose log
     * 
     * @param tag Identify your log component
     * @param message Message to log
     * @return Number of bytes written if enabled, 0 if disabled
     */
    public static int verbose(String tag, String message) {
        if (enabled) {
            return android.util.Log.v(tag, message);
        }

        return 0;
    }

    /**
     * Println debug log
     * 
     * @param tag Identify your log component
     * @param message Message to log
     * @return Number of bytes written if enabled, 0 if disabled
     */
    public static int debug(String tag, String message) {
        if (enabled) {
            return android.util.Log.d(tag, message);
        }

        return 0;
    }

    /**
     * Handle format specifiers.
     */
    public static int debug(String tag, String message, Object... parameters) {
        if (enabled) {
            // Formatting runs only when parameters are given, so a message with a literal '%' and
            // no parameters is logged unchanged. Locale.US keeps numbers the same whatever the
            // device locale.
            return android.util.Log.d(tag, parameters != null && parameters.length > 0 ? String.format(Locale.US, message, parameters) : message);
        }

        return 0;
    }

    /**
     * Println information log
     * 
     * @param tag Identify your log component
     * @param message Message to log
     * @return Number of bytes written if enabled, 0 if disabled
     */
    public static int info(String tag, String message) {
        if (enabled) {
            return android.util.Log.i(tag, message);
        }

        return 0;
    }

    /**
     * Handle format specifiers.
     */
    public static int info(String tag, String message, Object... parameters) {
        if (enabled) {
            // parameters must be non-null here. With an empty array the message is logged as is,
            // without String.format.
            return android.util.Log.i(tag, parameters.length > 0 ? String.format(Locale.US, message, parameters) : message);
        }

        return 0;
    }

    /**
     * Println information log with throwable; parameters, when given, fill the message's format specifiers.
     */
    public static int info(String tag, Throwable throwable, String message, Object... parameters) {
        if (enabled) {
            return android.util.Log.i(tag, parameters != null && parameters.length > 0 ? String.format(Locale.US, message, parameters) : message, throwable);
        }

        return 0;
    }

    /**
     * Println warning log
     * 
     * @param tag Identify your log component
     * @param message Message to log
     * @return Number of bytes written if enabled, 0 if disabled
     */
    public static int warn(String tag, String message) {
        if (enabled) {
            return android.util.Log.w(tag, message);
        }

        return 0;
    }

    /**
     * Handle format specifiers.
     */
    public static int warn(String tag, String message, Object... parameters) {
        if (enabled) {
            // parameters must be non-null here. With none given the message is not run through
            // String.format.
            return android.util.Log.w(tag, parameters.length > 0 ? String.format(Locale.US, message, parameters) : message);
        }

        return 0;
    }

    /**
     * Handle throwable log
     * 
     * @param tag Identify your log component
     * @param throwable Throwable to log
     */
    public static int warn(String tag, Throwable throwable) {
        if (enabled) {
            return android.util.Log.w(tag, throwable);
        }

        return 0;
    }

    /**
     * Println error log
     * 
     * @param tag Identify your log component
     * @param message Message to log
     * @return Number of bytes written if enabled, 0 if disabled
     */
    public static int error(String tag, String message) {
        if (enabled) {
            return android.util.Log.e(tag, message);
        }

        return 0;
    }

    /**
     * Handle throwable log
     * 
     * @param tag Identify your log component
     * @param message Message to log
     * @return Number of bytes written if enabled, 0 if disabled
     */
    public static int error(String tag, String message, Throwable tr) {
        if (enabled) {
            return android.util.Log.e(tag, message, tr);
        }

        return 0;
    }

    /**
     * Handle format specifiers.
     */
    public static int error(String tag, String message, Object... parameters) {
        if (enabled) {
            return android.util.Log.e(tag, parameters != null && parameters.length > 0 ? String.format(Locale.US, message, parameters) : message);
        }

        return 0;
    }

    /**
     * Handle format specifiers.
     */
    public static int error(String tag, Throwable throwable, String message, Object... parameters) {
        if (enabled) {
            // parameters must be non-null here. The message is formatted only when parameters are
            // given, and the throwable is passed along either way.
            return android.util.Log.e(tag, parameters.length > 0 ? String.format(Locale.US, message, parameters) : message, throwable);
        }

        return 0;
    }

    /**
     * @param throwable the throwable to be used
     * @return throwable stack trace
     */
    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            // Null gives an empty string rather than null, so callers can append the result
            // directly.
            return "";
        }

        return android.util.Log.getStackTraceString(throwable);
    }

    /**
     * @param tag the tag to log under
     * @param intent the intent to dump
     */
    public static void dumpIntent(String tag, Intent intent) {

        if (enabled) {
            /* Action */
            intent.getAction();

            /* Category */
            final Set<String> categories = intent.getCategories();
            if (categories != null) {
                for (String category : categories) {
                }
            }

            /* Data */
            intent.getData();

            /* Data String */
            intent.getDataString();

            /* Data Scheme */
            intent.getScheme();

            /* Type */
            intent.getType();

            /* Extras */
            final Bundle extras = intent.getExtras();
            if (extras != null && !extras.isEmpty()) {
                for (String key : extras.keySet()) {
                    final Object value = extras.get(key);
                    final StringBuilder sb = new StringBuilder("EXTRA: {").append(key).append(": ").append(value).append("}");

                }
            }
        }
    }

    /**
     * Leaves lastCrash null, so getJson() returns null for this instance.
     */
    public Log (){

    }

    /**
     * Method to read file contents.
     * @param fileName file to be read
     * @return byte array which will be contents of the file
     * @throws IOException which giving the detail in case something is wrong
     */
    public static byte[] readFile(final String fileName) throws IOException {
        final File f = new File(fileName.replaceFirst("file://",""));
        return readBytes(f);
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream inputStream = null;
        try {
            // The checks run in this order, so a missing file reports FileNotFoundException and a
            // directory is reported before the readability check.
            if (!file.exists()) {
                throw new FileNotFoundException("File '" + file + "' does not exist");
            }
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }
            if (!file.canRead()) {
                throw new IOException("File '" + file + "' cannot be read");
            }
            // inputStream is assigned only after the checks, so when a check throws, the finally
            // block has nothing to close.
            inputStream = new FileInputStream(file);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            copy(inputStream, output);
            return output.toByteArray();
        }
        finally {
            if (null != inputStream) {
                try {
                    // A failure on close is ignored, so it cannot replace the bytes already read
                    // or an exception already thrown from the try block.
                    inputStream.close();
                } catch (IOException e) {
                    //exception during file closing, eat it
                }
            }
        }
    }

    private static long copy(InputStream input, OutputStream output) throws IOException {
        // Reads 4096-byte chunks until read returns -1. count is a long, so it does not overflow
        // past Integer.MAX_VALUE bytes.
        byte[] buffer = new byte[4096];
        long count = 0;
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }

        return count;
    }

    /**
     * Container for last crash details
     */
    public Log(String lastCrash) throws org.json.JSONException {
        // When removeExclusiveContext.valueOf(lastCrash) is true, lastCrash stays null and no
        // parsing is attempted.
        if (removeExclusiveContext.valueOf(lastCrash))
            return;

        // Throws JSONException when the text is not a valid JSON object.
        this.lastCrash = new JSONObject(lastCrash);
    }

    /*
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("LastCrashError{");

            JSONObject json = new JSONObject();
            // When lastCrash is null, org.json drops the "clv2" key and the appended object is
            // empty.
            json.put("clv2", lastCrash);
            sb.append(json.toString());

            return sb.toString();
        } catch (Throwable throwable) {
            // Any failure while building the text yields null rather than an exception.
            return null;
        }
    }

    /**
     * @return the jsonObject
     */
    public final JSONObject getJson() {
        // Returns the held object itself, or null when the constructor skipped parsing.
        return lastCrash;
    }

    // The names the SDK's callers use for the methods above.

    public static boolean JSONException() {
        return isEnabled();
    }

    public static int JSONException(String tag, String message, Object... parameters) {
        return warn(tag, message, parameters);
    }

    public static int JSONException(String tag, Throwable throwable, String message, Object... parameters) {
        return enabled ? android.util.Log.w(tag, parameters != null && parameters.length > 0 ? String.format(Locale.US, message, parameters) : message, throwable) : 0;
    }

    public static int valueOf(String tag, String message) {
        return verbose(tag, message);
    }

    public static int v(String tag, String message) {
        return verbose(tag, message);
    }

    public static int NetworkError(String tag, String message, Object... parameters) {
        return debug(tag, message, parameters);
    }

    public static int NetworkError(String tag, String message, Throwable throwable) {
        return error(tag, message, throwable);
    }

    public static String NetworkError(Throwable throwable) {
        return getStackTrace(throwable);
    }

    public static String getStackTraceString(Throwable throwable) {
        return getStackTrace(throwable);
    }

    public static int d(String tag, String message) {
        return debug(tag, message);
    }

    public static int d(String tag, Throwable throwable, String message, Object... parameters) {
        return enabled ? android.util.Log.d(tag, parameters.length > 0 ? String.format(Locale.US, message, parameters) : message, throwable) : 0;
    }

    public static int AuthFailureError(String tag, String message, Object... parameters) {
        return debug(tag, message, parameters);
    }

    public static int AuthFailureError(String tag, Throwable throwable, String message, Object... parameters) {
        return d(tag, throwable, message, parameters);
    }

    public static int ParseError(String tag, String message, Object... parameters) {
        return info(tag, message, parameters);
    }

    public static int ParseError(String tag, Throwable throwable, String message, Object... parameters) {
        return info(tag, throwable, message, parameters);
    }

    public static int i(String tag, String message) {
        return info(tag, message);
    }

    public static int w(String tag, String message) {
        return warn(tag, message);
    }

    public static int NoConnectionError(String tag, String message, Object... parameters) {
        return error(tag, message, parameters);
    }

    public static int NoConnectionError(String tag, Throwable throwable, String message, Object... parameters) {
        return error(tag, throwable, message, parameters);
    }

    public static int reportOnStartSession(String tag, String message) {
        return error(tag, message);
    }

    public static int e(String tag, String message) {
        return error(tag, message);
    }

    public static int e(String tag, String message, Throwable throwable) {
        return error(tag, message, throwable);
    }

    public static int e(String tag, Throwable throwable, String message, Object... parameters) {
        return error(tag, throwable, message, parameters);
    }
}
