package com.netflix.nfgsdk.internal.graphql.data.b

import com.netflix.nfgsdk.internal.graphql.data.d.UpiHandleModerationError

/**
 * Object type UPIHandleModerationError, a set-handle outcome with an alert.
 */
class add {
    companion object ParseError {
        val type = UpiHandleModerationError.typeDefinition

        fun ParseError() = type
    }
}
