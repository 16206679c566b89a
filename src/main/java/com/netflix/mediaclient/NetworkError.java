package com.netflix.mediaclient;

/**
 * The SDK's second logging facade, under the names its callers use. It writes through Log and
 * shares Log's on/off switch, so turning logs off here turns all of the SDK's logs off.
 */
public final class NetworkError {
    private NetworkError() {
    }

    /** Whether logging is on. */
    public static boolean valueOf() {
        return Log.isEnabled();
    }

    /** Turns logging off. */
    public static void NetworkError() {
        Log.disable();
    }

    public static int valueOf(String tag, String message, Object... parameters) {
        return Log.debug(tag, message, parameters);
    }

    public static int NetworkError(String tag, String message, Object... parameters) {
        return Log.info(tag, message, parameters);
    }

    public static int JSONException(String tag, String message, Object... parameters) {
        return Log.warn(tag, message, parameters);
    }

    public static int AuthFailureError(String tag, String message, Object... parameters) {
        return Log.error(tag, message, parameters);
    }

    public static int AuthFailureError(String tag, Throwable throwable, String message, Object... parameters) {
        return Log.error(tag, throwable, message, parameters);
    }

    /** The throwable's stack trace as text. */
    public static String values(Throwable throwable) {
        return Log.getStackTrace(throwable);
    }
}
