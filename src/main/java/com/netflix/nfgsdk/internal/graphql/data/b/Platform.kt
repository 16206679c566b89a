/*
 * Declares Apollo schema descriptors: an NGPLocalizedString object type that implements the
 * interface types exposed by addContext and MobileConnection, the two unions
 * NGPProfileSwitchOutcome and NGPProgress_FetchSlotOutcome, and the NGPProfileSwitchFailure
 * object. Each union lists its members by reading the type field of other classes' companions.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.UnionType

class Platform {
    companion object {
        val type = ObjectType(
            name = "NGPLocalizedString",
            implements = listOf(
                addContext.type,
                MobileConnection.type
            )
        )
    }

    class LocalLogger {
        companion object {
            /**
             * ErrorReporter.type is one member here, so NGPProfileSwitchFailure is one of this
             * union's three possible outcomes.
             */
            val type = UnionType(
                "NGPProfileSwitchOutcome", 
                ErrorReporter.type,
                getErrorReporter.type,
                logHandledException.type
            )
        }
    }
    class ErrorReporter {
        companion object {
            val type = ObjectType(name = "NGPProfileSwitchFailure")
        }
    }
    class PlatformImpl {
        companion object {
            val type = UnionType(
                "NGPProgress_FetchSlotOutcome", 
                addContextType.type,
                ContextType.type,
                addStringToJson.type
            )
        }
    }
}
