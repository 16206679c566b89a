package com.netflix.mediaclient.net.d

import android.content.Context
import com.netflix.mediaclient.util.removeExclusiveContext

/** Keeps the network speed limit that the network agent applies at its start in debug builds. */
class NetworkSpeedPreference private constructor() {
    companion object NoConnectionError {
        fun AuthFailureError(context: Context, id: Int) {
            removeExclusiveContext.JSONException(context, "debug_network_speed_key", id)
        }
    }
}
