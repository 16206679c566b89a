package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.EnumType

/**
 *  Info about the SDK application version.
 */
enum class AppVersionState(val rawValue: String) {
    APP_UPDATED("APP_UPDATED"),
    NEW_INSTALL("NEW_INSTALL"),
    NORMAL("NORMAL"),
    /**
     *  Used for raw values that match no other constant
     */
    UNKNOWN__("UNKNOWN__")
    ;

    companion object {
        init {
            EnumType("AppVersionState")
        }

        /**
         * A raw value with no matching constant returns UNKNOWN__ instead of throwing.
         */
        fun fromRawValue(rawValue: String): AppVersionState {
            for (e in values()) {
                if (e.rawValue == rawValue) {
                    return e
                }
            }
            return UNKNOWN__
        }
    }
}
