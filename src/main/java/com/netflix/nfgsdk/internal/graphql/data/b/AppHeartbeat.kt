package com.netflix.nfgsdk.internal.graphql.data.b

import com.netflix.nfgsdk.internal.graphql.data.d.UPISetHandleSuccess

/**
 * Object type UPISetHandleSuccess, the set-handle outcome that carries the new handle.
 */
class AppHeartbeat {
    companion object AuthFailureError {
        val type = UPISetHandleSuccess.type

        fun JSONException() = type
    }
}
