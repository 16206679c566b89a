package com.netflix.nfgsdk.internal.graphql.data.b

import com.netflix.nfgsdk.internal.graphql.data.d.UPIHandleValidationError

/**
 * Object type UPIHandleValidationError, a set-handle outcome with an alert.
 */
class DebugEvent {
    companion object ParseError {
        val type = UPIHandleValidationError.type

        fun ParseError() = type
    }
}
