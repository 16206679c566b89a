package com.netflix.mediaclient.service.e

import android.content.Context
import com.netflix.mediaclient.util.canSendEvent

/**
 * The stored SDK config across accounts: when the account changes (sign-in or sign-out), the stored
 * config of the account before is dropped, so that the next start fetches the new account's.
 */
class ParseError private constructor() {

    fun AuthFailureError(context: Context) {
        canSendEvent.values(context, "ngpSdkConfig", null)
    }

    companion object NoConnectionError {
        private val instance = ParseError()

        fun NetworkError(): ParseError = instance
    }
}
