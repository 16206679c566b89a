/*
 * Writes a Status into a Bundle and reads it back, using three fixed keys: an int code, a
 * show-message flag and a display message. fromBundle and writeToBundle must use the same keys for
 * a round trip to keep the status.
 */
package com.netflix.mediaclient.util

import android.content.Intent
import android.os.Bundle
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import kotlin.jvm.JvmStatic

/**
 * Reads and writes a status to and from a Bundle.
 */
object StatusBundle {

    @JvmStatic
    fun fromBundle(bundle: Bundle, statusCodeDefault: Int): Status {
        // The caller's default is used when the bundle has no code.
        val statusCode = StatusCode.JSONException(
            bundle.getInt(
                "status_code_int_value",
                statusCodeDefault
            )
        )
        // When the code gives no StatusCode, ParseError.ParseError is returned and the flag and
        // message are ignored.
        if (statusCode == null) {
            return ParseError.ParseError
        }
        val status = NetflixStatus(statusCode)
        status.AuthFailureError(bundle.getBoolean("status_code_should_show_message", false))
        status.NetworkError(bundle.getString("status_code_should_display_message"))
        return status
    }

    @JvmStatic
    fun fromIntent(intent: Intent, statusCodeDefault: Int): Status {
        // An intent without extras reads as an empty bundle, so the default code decides the
        // result.
        return fromBundle(intent.extras ?: Bundle(), statusCodeDefault)
    }

    @JvmStatic
    fun writeToBundle(status: Status, bundle: Bundle) {
        bundle.putInt("status_code_int_value", status.NoConnectionError().AuthFailureError())
        bundle.putBoolean("status_code_should_show_message", status.Request())
        bundle.putString("status_code_should_display_message", status.JSONException())
    }

    /**
     * A member extension, so Kotlin callers need StatusBundle in scope to use it.
     */
    fun Status.toBundle(): Bundle {
        val bundle = Bundle()
        writeToBundle(this, bundle)
        return bundle
    }
}
