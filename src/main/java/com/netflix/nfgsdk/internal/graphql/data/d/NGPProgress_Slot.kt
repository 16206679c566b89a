/*
 * Holds the descriptor for the NGPProgress_Slot object type and nests three more: the
 * NGPPublicUserOutcome and NGPSSOLoginOutcome unions and the NGPPublicUserNotFoundError object
 * type. The public-user union has three members, and one of them is that nested error object. The
 * error object has no key fields and implements the ErrorOutcome interface.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.UnionType

class NGPProgress_Slot {
    companion object {
        val type = ObjectType("NGPProgress_Slot")
    }
    class NGPPublicUserOutcome {
        companion object {
            val type =
                UnionType(
                    "NGPPublicUserOutcome",
                    logHandledException.type,
                    NGPPublicUserNotFoundError.type,
                    reInit.type
                )
        }
    }
    class NGPPublicUserNotFoundError {
        companion object {
            val type =
                ObjectType(
                    "NGPPublicUserNotFoundError",
                    listOf(),
                    listOf(ErrorOutcome.type)
                )
        }
    }
    class NGPSSOLoginOutcome {
        companion object {
            val type = UnionType("NGPSSOLoginOutcome", getSchemaVersion.type, resetSequence.type)
        }
    }
}
