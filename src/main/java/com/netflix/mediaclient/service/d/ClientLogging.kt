package com.netflix.mediaclient.service.d

import com.netflix.mediaclient.service.logging.e.CrashHandler

/**
 * Client logging as the SDK object and the device-auth agent call it;
 * the work is done by `service.logging.values`. (ParseError.java beside it, a request network of
 * the other transport scheme, is not built.)
 */
object ClientLogging {
    /** Client-logging init: installs the crash handler in front of the current default handler. */
    @JvmStatic
    fun values(crashHandler: CrashHandler) {
        com.netflix.mediaclient.service.logging.values.NetworkError(true, crashHandler)
    }

    /** Logs a handled exception as a client-logging event. */
    @JvmStatic
    fun AuthFailureError(throwable: Throwable?) {
        com.netflix.mediaclient.service.logging.values.AuthFailureError(throwable)
    }
}
