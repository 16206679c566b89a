package com.netflix.nfgsdk.internal.graphql.data.d

/**
 * Object type UPIHandleUnavailableError, the handle-availability outcome of a taken handle.
 */
class MobileConnection {
    companion object valueOf {
        fun JSONException() = UpiHandleUnavailableError.typeDefinition
    }
}
