package com.netflix.mediaclient.service

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Told once when the platform has finished starting its agents: with the user agent on success,
 * with the failure status otherwise.
 */
interface NoConnectionError {
    fun JSONException(agent: UserAgent)

    fun valueOf(status: Status)
}
