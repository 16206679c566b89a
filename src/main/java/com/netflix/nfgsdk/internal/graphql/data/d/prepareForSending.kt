package com.netflix.nfgsdk.internal.graphql.data.d

/**
 * Object type UPIHandleAvailable, the handle-availability outcome of a free handle.
 */
class prepareForSending {
    companion object NetworkError {
        fun AuthFailureError() = UPIHandleAvailable.type
    }
}
